// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class Player extends Entity {
    /**
     * Starts creative here, unlike the game, where the server sets it.
     */
    protected GameType gameMode = GameType.CREATIVE;
    private final Inventory inventory = new Inventory();

    public Player(UUID uuid) { super(uuid); }

    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    public boolean isCreative() { return m_7500_(); }

    public void setGameMode(GameType type) { gameMode = type; }

    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
}
