// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

/** Position, facing (degrees, yaw 0 = south, pitch 90 = down) and id. */
public class Entity {
    private final UUID uuid;
    private double x, y, z;
    private float yRot, xRot;

    public Entity(UUID uuid) { this.uuid = uuid; }

    public UUID m_20148_() { return uuid; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    /**
     * Always 1.62 up, unlike the game's per-pose eye height.
     */
    public Vec3 getEyePosition(float partialTick) { return new Vec3(x, y + 1.62, z); }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
