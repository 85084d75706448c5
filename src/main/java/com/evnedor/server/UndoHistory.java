/*
 * Keeps a stack of block snapshots for each player, keyed by UUID. push puts the newest edit on
 * top and drops the oldest beyond 20; pop returns the newest; clear discards a player's whole
 * history. All callers share one static map.
 */
package com.evnedor.server;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class UndoHistory {
    public record BlockSnapshot(BlockPos pos, BlockState oldState) {}

    private static final int MAX = 20;
    private static final Map<UUID, Deque<List<BlockSnapshot>>> MAP = new HashMap<>();

    public static void push(ServerPlayer player, List<BlockSnapshot> snapshot) {
        Deque<List<BlockSnapshot>> stack = MAP.computeIfAbsent(player.m_20148_(), k -> new ArrayDeque<>());
        stack.push(snapshot);
        while (stack.size() > MAX) stack.removeLast();
    }

    public static List<BlockSnapshot> pop(ServerPlayer player) {
        Deque<List<BlockSnapshot>> stack = MAP.get(player.m_20148_());
        // Returns null when the player has no history yet or it has been used up.
        if (stack == null || stack.isEmpty()) return null;
        return stack.pop();
    }

    public static void clear(UUID id) { MAP.remove(id); }
}
