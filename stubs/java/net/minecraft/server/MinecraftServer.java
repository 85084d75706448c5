// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;

/** The integrated server of one world folder: its overworld, players, data and task queue. */
public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldDir.resolve("data")), worldDir.hashCode());
        reloadResources();
    }

    public ServerLevel m_129783_() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }

    /**
     * Tasks only queue here until tickServer runs them on the caller's thread; the game's server
     * runs them on its own server thread.
     */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs every queued task, including those queued while running. */
    public void tickServer() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }

    /** Collects the reload listeners and hands them the packs: the class path's, then <world>/datapacks/*. */
    public void reloadResources() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        List<Path> packs = new ArrayList<>(ResourceManager.classPathPacks());
        Path datapacks = worldDir.resolve("datapacks");
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> s = Files.list(datapacks)) {
                // Every folder loads, sorted by name; the game loads only the world's enabled
                // packs, in their saved order.
                s.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ResourceManager manager = new ResourceManager(packs);
        for (PreparableReloadListener l : event.getListeners()) l.onResourceManagerReload(manager);
    }

    public void saveEverything() { overworld.m_8895_().save(); }

    public void stopServer() {
        tickServer();
        for (var p : List.copyOf(playerList.getPlayers())) playerList.remove(p);
        saveEverything();
    }
}
