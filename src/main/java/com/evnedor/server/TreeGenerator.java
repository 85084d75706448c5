/*
 * Builds one procedural tree into a BlockSink from a preset's JSON params. generate rolls a shared
 * scale, the trunk height, the crown size and a small lean. It may place roots, then stacks the
 * leaning trunk and hands the crown to one shape routine chosen by crown_shape; it sometimes adds
 * one extra side branch at the end. Conical and tiered crowns are laid around the origin column
 * without the lean and draw from rnd per cell. The other shapes first grow side branches, then
 * fill a crown centred on the top trunk block using hash3D with one seed drawn from rnd.
 */
package com.evnedor.server;

import com.evnedor.preset.PresetData;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class TreeGenerator {

    // ===== 메인 =====
    public static void generate(BlockSink sink, BlockPos origin, PresetData preset, RandomSource rnd) {
        JsonObject p = preset.params();

        Block trunkBlock = ParamUtil.block(p, "trunk_block", Blocks.f_49999_);
        Block leavesBlock = ParamUtil.block(p, "leaves_block", Blocks.f_50050_);

        // One factor applied to trunk height, crown radius and crown height, so a tree's parts
        // grow or shrink together; a draw of 0.5 gives 0.85 + 0.15 = 1.0.
        double scale = 0.85 + rnd.m_188500_() * 0.3;

        int[] heightRange = ParamUtil.intRange(p, "trunk_height", 7);
        // Rounded after scaling and floored at 1, so the trunk loop and the height - 1 top
        // position always have at least one level; a roll of 7 with scale 0.9 gives round(6.3) =
        // 6.
        int height = Math.max(1, (int) Math.round(ParamUtil.randInt(rnd, heightRange) * scale));

        String crownShape = ParamUtil.str(p, "crown_shape", "round");

        double[] crownR = ParamUtil.doubleRange(p, "crown_radius", 3.0);
        double crownRadius = ParamUtil.randDouble(rnd, crownR) * scale;

        // Default crown height is the rolled radius before scaling; it is scaled once below.
        double[] crownH = ParamUtil.doubleRange(p, "crown_height", crownRadius / scale);
        double crownHeight = ParamUtil.randDouble(rnd, crownH) * scale;

        double leavesDensity = ParamUtil.d(p, "leaves_density", 0.9);

        // Per-level sideways drift: a draw of 0.9 gives (0.4) * 0.18 = 0.072, so at y = 10 the
        // trunk sits round(0.72) = 1 block over on that axis.
        double leanX = (rnd.m_188500_() - 0.5) * 0.18;
        double leanZ = (rnd.m_188500_() - 0.5) * 0.18;

        // Roots are decided before the trunk and consume rnd draws, so whether they appear shifts
        // every later roll from the same generator.
        if (rnd.m_188500_() < 0.5) placeRoots(sink, origin, trunkBlock, rnd);

        for (int y = 0; y < height; y++) {
            // The offset is rounded from the product at each level, so the trunk steps sideways in
            // whole blocks rather than accumulating fractions.
            int offX = (int) Math.round(leanX * y);
            int offZ = (int) Math.round(leanZ * y);
            sink.set(origin.m_7918_(offX, y, offZ), pillarState(trunkBlock, Direction.Axis.Y));
        }

        // The crown centre is the last trunk block, lean included.
        BlockPos topPos = origin.m_7918_(
                (int) Math.round(leanX * (height - 1)),
                height - 1,
                (int) Math.round(leanZ * (height - 1)));

        // 형식별 분기
        if (crownShape.equals("conical")) {
            // Conical crowns default to starting a quarter of the way up the trunk, lower than the
            // tiered default of 0.35 below.
            double crownStart = ParamUtil.d(p, "crown_start", 0.25);
            placeConical(sink, origin, height, crownRadius, crownHeight, crownStart,
                    leavesBlock, leavesDensity, rnd);
        } else if (crownShape.equals("tiered")) {
            int[] tiersRange = ParamUtil.intRange(p, "tiers", 4);
            int[] gapRange = ParamUtil.intRange(p, "tier_gap", 1);
            double radiusDecay = ParamUtil.d(p, "radius_decay", 0.75);
            double crownStart = ParamUtil.d(p, "crown_start", 0.35);
            placeCrownTiered(sink, origin, height, crownRadius, crownHeight, crownStart,
                    tiersRange, gapRange, radiusDecay, leavesBlock, leavesDensity, rnd);
        } else {
            // round / flat / drooping / weeping / umbrella
            double branchDensity = ParamUtil.d(p, "branch_density", 0.4);
            int[] branchLen = ParamUtil.intRange(p, "branch_length", 3);
            // Branches start at 55% of the trunk height but never below y = 2; for height 9 this
            // is (int) 4.95 = 4.
            int branchStart = Math.max(2, (int) (height * 0.55));

            for (int y = branchStart; y < height; y++) {
                // A draw above branch_density skips the level, so the default 0.4 leaves most
                // levels without a branch.
                if (rnd.m_188500_() > branchDensity) continue;
                int offX = (int) Math.round(leanX * y);
                int offZ = (int) Math.round(leanZ * y);
                Direction dir = Direction.Plane.HORIZONTAL.m_235690_(rnd);
                // The length is capped at the truncated crown radius, so a radius of 2.7 caps it
                // at 2; a cap of 0 makes growBranch place nothing.
                int len = Math.min(ParamUtil.randInt(rnd, branchLen), (int) crownRadius);
                growBranch(sink, origin.m_7918_(offX, y, offZ), dir, len, trunkBlock, leavesBlock, rnd);
            }

            // One seed is drawn after the branches and handed to the crown routine, which picks
            // leaves by hashing cell coordinates instead of drawing from rnd. Because of that, the
            // crown's size does not change how many rnd draws are used before the wild-branch roll
            // below.
            long leafSeed = rnd.m_188505_();
            switch (crownShape) {
                case "flat" -> placeCrownFlat(sink, topPos, crownRadius, crownHeight, leavesBlock, leavesDensity, leafSeed, rnd);
                case "drooping" -> placeCrownDrooping(sink, topPos, crownRadius, crownHeight, leavesBlock, leavesDensity, leafSeed, rnd);
                case "weeping" -> placeCrownWeeping(sink, topPos, crownRadius, crownHeight, leavesBlock, leavesDensity, leafSeed, rnd);
                case "umbrella" -> placeCrownUmbrella(sink, topPos, crownRadius, crownHeight, leavesBlock, leavesDensity, leafSeed, rnd);
                default -> placeCrownRound(sink, topPos, crownRadius, crownHeight, leavesBlock, leavesDensity, leafSeed, rnd);
            }
        }

        // The extra branch is only tried for trunks taller than 5, which also keeps height / 3 at
        // least 2 inside placeWildBranch.
        if (rnd.m_188500_() < 0.3 && height > 5)
            placeWildBranch(sink, origin, height, leanX, leanZ, trunkBlock, leavesBlock, rnd);
    }

    // ===== 원뿔형 =====
    private static void placeConical(BlockSink sink, BlockPos origin, int height,
                                      double baseRadius, double crownHeight, double crownStart,
                                      Block leaves, double density, RandomSource rnd) {
        // Layers run from startY to topY inclusive. For height 8 and crownStart 0.25, startY = 2,
        // topY = 9 and actualHeight = 7.
        int startY = (int)(height * crownStart);
        int topY = height + 1;       // 전나무 정점 살짝 높게
        double actualHeight = topY - startY;

        for (int y = startY; y <= topY; y++) {
            // progress is 0 at startY and 1 at topY; the max guards a zero span. In the example, y
            // = 9 gives progress 1, so layerR is 0, is clamped to 0.4, then is cut to 0.28 by the
            // wave step.
            double progress = (double) (y - startY) / Math.max(1, actualHeight);
            // 부드러운 감소: radius * (1 - progress)^0.75
            double layerR = baseRadius * Math.pow(1.0 - progress, 0.75);
            if (layerR < 0.4) layerR = 0.4;

            // 가끔 한 단계 안 좁히기 (tier-like 시각)
            double waveBoost = ((y - startY) % 3 == 0) ? 1.0 : 0.7;
            layerR *= waveBoost;

            // r bounds the square scan; the dist test below trims it to a disc. With layerR 0.28,
            // r is 1 and only the centre cell passes.
            int r = (int) Math.ceil(layerR);
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // The centre column below the trunk height is left to the trunk. From height
                    // up to topY the centre is filled, forming the tip.
                    if (dx == 0 && dz == 0 && y < height) continue;
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > layerR) continue;
                    // 끝부분은 거의 채움
                    boolean force = (progress > 0.85) && dist < 1.0;
                    if (!force) {
                        // 가장자리에서 약간 비움 → 질감
                        double edge = layerR - dist;
                        // The skip chance depends on distance to the layer's rim: with layerR 3
                        // and dist 2.2 the edge is 0.8, giving 0.35. Cells 1.8 or more inside the
                        // rim are only subject to the density draw.
                        double skip = edge < 1.0 ? 0.35 : (edge < 1.8 ? 0.12 : 0.0);
                        if (rnd.m_188500_() < skip) continue;
                        if (rnd.m_188500_() > density) continue;
                    }
                    sink.set(origin.m_7918_(dx, y, dz), leafState(leaves));
                }
            }
        }
    }

    // ===== 다층 티어 =====
    private static void placeCrownTiered(BlockSink sink, BlockPos origin, int height,
                                          double baseRadius, double crownHeight, double crownStart,
                                          int[] tiersRange, int[] gapRange, double radiusDecay,
                                          Block leaves, double density, RandomSource rnd) {
        // The range cap comes after the floor of 1. If crown_start is 1 or more, range is 0 or
        // less, tiers ends at that value, and no tiers are placed; only the top ball remains.
        int tiers = ParamUtil.randInt(rnd, tiersRange);
        int startY = (int) (height * crownStart);
        int endY = height;
        int range = endY - startY;
        if (tiers < 1) tiers = 1;
        if (tiers > range) tiers = range;

        for (int i = 0; i < tiers; i++) {
            // 노드 위치 균등 분포
            double t = (tiers == 1) ? 0.5 : (double) i / (tiers - 1);
            int y = startY + (int) Math.round(t * (range - 1));
            // The radius shrinks geometrically going up: 3.0 with decay 0.75 gives 3, 2.25, about
            // 1.69 and about 1.27. The 0.7 floor keeps high tiers from vanishing.
            double tierRadius = baseRadius * Math.pow(radiusDecay, i);
            if (tierRadius < 0.7) tierRadius = 0.7;
            placeTier(sink, origin.m_6630_(y), tierRadius, leaves, density, rnd);
        }

        // 정상 미니 구체
        placeLeafBallSimple(sink, origin.m_6630_(height + 1), 1.5, leaves, density, rnd);
    }

    private static void placeTier(BlockSink sink, BlockPos center, double radius,
                                   Block leaves, double density, RandomSource rnd) {
        // 위/중앙/아래 3개 평면 — 가운데가 가장 넓음
        int rXZ = (int) Math.ceil(radius);
        for (int dy = -1; dy <= 1; dy++) {
            // yF is 1 on the middle plane and 0.5 on the planes above and below, so the outer
            // planes use radius * sqrt(0.5); radius 3 gives about 2.12.
            double yF = 1.0 - (dy * dy) * 0.5;
            double yR = radius * Math.sqrt(yF);
            for (int dx = -rXZ; dx <= rXZ; dx++) {
                for (int dz = -rXZ; dz <= rXZ; dz++) {
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > yR) continue;
                    double edge = yR - dist;
                    // Cells within one block of a plane's rim have 0.3 less chance to be filled,
                    // which ragged the tier's outline.
                    double thresh = density - (edge < 1.0 ? 0.3 : 0);
                    if (rnd.m_188500_() > thresh) continue;
                    sink.set(center.m_7918_(dx, dy, dz), leafState(leaves));
                }
            }
        }
    }

    private static void placeLeafBallSimple(BlockSink sink, BlockPos center, double radius,
                                      Block leaves, double density, RandomSource rnd) {
        // Fills a sphere of the given radius, with each cell kept on a separate rnd draw against
        // density.
        int r = (int) Math.ceil(radius);
        for (int dy = -r; dy <= r; dy++)
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.sqrt(dx * dx + dy * dy + dz * dz) > radius) continue;
                    if (rnd.m_188500_() > density) continue;
                    sink.set(center.m_7918_(dx, dy, dz), leafState(leaves));
                }
    }

    // ===== 가지 =====
    private static void growBranch(BlockSink sink, BlockPos from, Direction dir, int len,
                                    Block trunk, Block leaves, RandomSource rnd) {
        BlockPos p = from;
        // The start block itself is never set. All steps but the last place logs along dir's axis;
        // the last places a leaf, and each neighbour in Direction.values() gets a leaf on a 50%
        // draw. A len of 1 gives only that leaf tuft, and a len of 0 or less places nothing.
        for (int i = 0; i < len; i++) {
            p = p.m_121945_(dir);
            if (i < len - 1) sink.set(p, pillarState(trunk, dir.m_122434_()));
            else {
                sink.set(p, leafState(leaves));
                for (Direction d : Direction.values())
                    if (rnd.m_188500_() < 0.5) sink.set(p.m_121945_(d), leafState(leaves));
            }
        }
    }

    // ===== 타원형 구면 =====
    private static void placeCrownRound(BlockSink sink, BlockPos center, double radius, double height,
                                         Block leaves, double density, long leafSeed, RandomSource rnd) {
        // Fills an ellipsoid centred on the top trunk block, with horizontal radius `radius` and
        // vertical half-height `height`, so the crown reaches below the trunk top as well as above
        // it.
        int rXZ = (int) Math.ceil(radius);
        int rY = (int) Math.ceil(height);
        for (int dy = -rY; dy <= rY; dy++) {
            // yF shrinks the disc radius away from the middle. For height 3, dy = ±2 gives 1 - 4/9
            // ≈ 0.556, so yR ≈ 0.745 * radius; dy = ±3 gives 0 and the row is skipped.
            double yF = 1.0 - (dy * dy) / (height * height);
            if (yF <= 0) continue;
            double yR = radius * Math.sqrt(yF);
            for (int dx = -rXZ; dx <= rXZ; dx++)
                for (int dz = -rXZ; dz <= rXZ; dz++) {
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > yR) continue;
                    // The +1000 offset keeps this shape's hash pattern apart from the offsets the
                    // other crown shapes use with the same kind of seed.
                    double n = hash3D(dx + 1000, dy + 1000, dz + 1000, leafSeed);
                    double edge = yR - dist;
                    // Cells within one block of the rim need a lower hash, thinning the crown's
                    // outer shell.
                    double thresh = density - (edge < 1 ? 0.25 : 0);
                    if (n > thresh) continue;
                    sink.set(center.m_7918_(dx, dy, dz), leafState(leaves));
                }
        }
    }

    // ===== 평탄 =====
    private static void placeCrownFlat(BlockSink sink, BlockPos center, double radius, double crownHeight,
                                        Block leaves, double density, long leafSeed, RandomSource rnd) {
        int rXZ = (int) Math.ceil(radius);
        // The plate is at least two layers thick at its centre, even when crownHeight is smaller.
        double maxThick = Math.max(2.0, crownHeight);
        for (int dx = -rXZ; dx <= rXZ; dx++)
            for (int dz = -rXZ; dz <= rXZ; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > radius) continue;
                double t = dist / radius;
                // Thickness falls from maxThick at the centre to 1 at the rim, while offY rises
                // from 0 to maxThick - 1. With maxThick 3, the centre fills dy 0..2 and a rim cell
                // has a single layer at y 2, level with the centre's top.
                double thick = 1.0 + (maxThick - 1.0) * (1.0 - t * t);
                // 테두리로 갈수록 얇아지고 위로 올라감
                int offY = (int) Math.round((maxThick - 1.0) * t * t);
                int layers = (int) Math.round(thick);
                for (int dy = 0; dy < layers; dy++) {
                    double n = hash3D(dx + 2000, dy + 2000, dz + 2000, leafSeed);
                    // Cells beyond 85% of the radius need a hash 0.2 lower, thinning the rim.
                    double localDens = density - (t > 0.85 ? 0.2 : 0);
                    if (n > localDens) continue;
                    sink.set(center.m_7918_(dx, offY + dy, dz), leafState(leaves));
                }
            }
    }

    // ===== 처짐(가문비) =====
    private static void placeCrownDrooping(BlockSink sink, BlockPos center, double radius, double height,
                                            Block leaves, double density, long leafSeed, RandomSource rnd) {
        // 동일 구 + 가장자리에서 아래로 가는 가지 추가
        int rXZ = (int) Math.ceil(radius);
        // rY is at least height, so the row dy = -rY always gives yF ≤ 0 and stays empty in the
        // ellipsoid pass. The drops below start on that row.
        int rY = (int) Math.ceil(height);
        for (int dy = -rY; dy <= rY; dy++) {
            double yF = 1.0 - (dy * dy) / (height * height);
            if (yF <= 0) continue;
            double yR = radius * Math.sqrt(yF);
            for (int dx = -rXZ; dx <= rXZ; dx++)
                for (int dz = -rXZ; dz <= rXZ; dz++) {
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > yR) continue;
                    double n = hash3D(dx + 3000, dy + 3000, dz + 3000, leafSeed);
                    double edge = yR - dist;
                    double thresh = density - (edge < 1 ? 0.25 : 0);
                    if (n > thresh) continue;
                    sink.set(center.m_7918_(dx, dy, dz), leafState(leaves));
                }
        }
        // 하단 가장자리에서 처진 가지 추가
        for (int dx = -rXZ; dx <= rXZ; dx++)
            for (int dz = -rXZ; dz <= rXZ; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Drops only come from a ring between 85% and 100% of the radius.
                if (dist < radius * 0.85 || dist > radius) continue;
                double n = hash3D(dx + 4000, 0, dz + 4000, leafSeed);
                // The same hash value decides both whether a cell drops and how far. Kept values
                // are at most 0.4, so dropLen is 1 + (int)(n * 6): n = 0.1 gives 1 and n = 0.4
                // gives 3.
                if (n > 0.4) continue;
                int dropLen = 1 + (int) (n * 6);
                for (int d = 0; d < dropLen; d++)
                    sink.set(center.m_7918_(dx, -rY - d, dz), leafState(leaves));
            }
    }

    // ===== 휘늘어짐(버드나무) =====
    private static void placeCrownWeeping(BlockSink sink, BlockPos center, double radius, double height,
                                           Block leaves, double density, long leafSeed, RandomSource rnd) {
        // 큰 상단 + 길게 처진 가지 (강한 중력)
        int rXZ = (int) Math.ceil(radius);
        int rY = (int) Math.ceil(height);
        for (int dy = -rY; dy <= rY; dy++) {
            double yF = 1.0 - (dy * dy) / (height * height);
            if (yF <= 0) continue;
            double yR = radius * Math.sqrt(yF);
            for (int dx = -rXZ; dx <= rXZ; dx++)
                for (int dz = -rXZ; dz <= rXZ; dz++) {
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > yR) continue;
                    double n = hash3D(dx + 3100, dy + 3100, dz + 3100, leafSeed);
                    double edge = yR - dist;
                    // The rim is thinned by only 0.2 here, leaving this crown's shell denser than
                    // the round and drooping ones.
                    double thresh = density - (edge < 1 ? 0.2 : 0);
                    if (n > thresh) continue;
                    sink.set(center.m_7918_(dx, dy, dz), leafState(leaves));
                }
        }
        // 긴 처진 가지 (하단 가장자리에서 3-7블록)
        for (int dx = -rXZ; dx <= rXZ; dx++)
            for (int dz = -rXZ; dz <= rXZ; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                // The ring runs from 70% of the radius to half a block past it. Cells past rXZ are
                // never visited, so radius 3.0 still reaches (3, 1) at about 3.16.
                if (dist < radius * 0.7 || dist > radius + 0.5) continue;
                double n = hash3D(dx + 3200, 0, dz + 3200, leafSeed);
                if (n > 0.55) continue;
                // Kept hashes are at most 0.55, so (int)(n * 8) adds 0 to 4 blocks to the base
                // length of 3.
                int dropLen = 3 + (int) (n * 8);
                for (int d = 0; d < dropLen; d++) {
                    int yy = -rY - d;
                    // 약간 바람 효과 (가벼운 흔들림)
                    int jx = (int) Math.round((hash3D(dx, d, dz, leafSeed) - 0.5) * 1.5);
                    int jz = (int) Math.round((hash3D(dx, d + 100, dz, leafSeed) - 0.5) * 1.5);
                    sink.set(center.m_7918_(dx + jx, yy, dz + jz), leafState(leaves));
                }
            }
    }

    // ===== 우산 =====
    private static void placeCrownUmbrella(BlockSink sink, BlockPos center, double radius, double crownHeight,
                                            Block leaves, double density, long leafSeed, RandomSource rnd) {
        // 바닥은 평평하고 위로 둥근 반구 형태
        int rXZ = (int) Math.ceil(radius);
        // The dome is at least 1.5 high; its layers start at the trunk top (dy 0) and only grow
        // upward.
        double domeHeight = Math.max(1.5, crownHeight);
        for (int dx = -rXZ; dx <= rXZ; dx++)
            for (int dz = -rXZ; dz <= rXZ; dz++) {
                double dist = Math.sqrt(dx * dx + dz * dz);
                if (dist > radius) continue;
                double t = dist / radius;
                // 부드러운 반구: 중심이 가장 높고 가장자리는 낮음
                double topY = domeHeight * (1.0 - t * t);
                // Floor of one layer, so every cell within the radius has its bottom layer.
                if (topY < 1.0) topY = 1.0;
                // With domeHeight 3 the centre gets 3 layers. With radius 4, a cell at dist 3 has
                // t = 0.75 and topY ≈ 1.31, giving 1 layer.
                int layers = (int) Math.round(topY);
                for (int dy = 0; dy < layers; dy++) {
                    double n = hash3D(dx + 2200, dy + 2200, dz + 2200, leafSeed);
                    // Cells beyond 85% of the radius need a hash 0.15 lower.
                    double localDens = density - (t > 0.85 ? 0.15 : 0);
                    if (n > localDens) continue;
                    sink.set(center.m_7918_(dx, dy, dz), leafState(leaves));
                }
            }
    }

    // ===== 뿌리 =====
    private static void placeRoots(BlockSink sink, BlockPos origin, Block trunk, RandomSource rnd) {
        // The count is 3 plus a draw. Directions are drawn independently, so a side can repeat and
        // end with fewer distinct roots than the count.
        int count = 3 + rnd.m_188503_(2);
        for (int i = 0; i < count; i++) {
            Direction dir = Direction.Plane.HORIZONTAL.m_235690_(rnd);
            BlockPos r1 = origin.m_121945_(dir);
            // A log lying along dir's axis beside the trunk, then an upright log at r1.m_7494_().
            sink.set(r1, pillarState(trunk, dir.m_122434_()));
            sink.set(r1.m_7494_(), pillarState(trunk, Direction.Axis.Y));
        }
    }

    private static void placeWildBranch(BlockSink sink, BlockPos origin, int height,
                                         double leanX, double leanZ, Block trunk, Block leaves, RandomSource rnd) {
        // The level is half the height plus a draw bounded by max(1, height / 3); height 9 gives 4
        // plus a draw below 3. The lean is then applied as it is for the trunk, so the branch
        // starts at the trunk column on that level.
        int y = height / 2 + rnd.m_188503_(Math.max(1, height / 3));
        int offX = (int) Math.round(leanX * y);
        int offZ = (int) Math.round(leanZ * y);
        Direction dir = Direction.Plane.HORIZONTAL.m_235690_(rnd);
        // The length is 2 plus a draw, passed to growBranch, so the last step is the leaf tuft.
        int len = 2 + rnd.m_188503_(3);
        growBranch(sink, origin.m_7918_(offX, y, offZ), dir, len, trunk, leaves, rnd);
    }

    /**
     * 3D 정수 격자에 대한 결정적인 의사 난수 (0.0~1.0).
     * 좌표/시드가 같으면 같은 값 반환.
     */
    public static double hash3D(int x, int y, int z, long seed) {
        long h = seed;
        // Each coordinate is folded in with a multiply-add; Java long multiplication wraps on
        // overflow, and that wrapping is part of the mixing.
        h = h * 6364136223846793005L + (long) x * 1442695040888963407L;
        h = h * 6364136223846793005L + (long) y * 1442695040888963407L;
        h = h * 6364136223846793005L + (long) z * 1442695040888963407L;
        // Shift-xor and multiply rounds spread the high bits into the low bits that are kept
        // below.
        h ^= (h >>> 33);
        h *= 0xff51afd7ed558ccdL;
        h ^= (h >>> 33);
        // Only the low 16 bits are used, so results are multiples of 1/65535 from 0.0 to 1.0
        // inclusive; 0xFFFF gives exactly 1.0.
        return (h & 0xFFFF) / 65535.0;
    }

    /**
     * 트라이라인 보간 + 부드러움. 0.0~1.0 범위.
     */
    public static double smoothNoise(double x, double y, double z, long seed) {
        // Math.floor rather than an int cast keeps negative inputs in the right cell: -0.3 falls
        // in cell -1 with fraction 0.7.
        int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y), z0 = (int) Math.floor(z);
        double fx = x - x0, fy = y - y0, fz = z - z0;

        // smoothstep
        fx = fx * fx * (3.0 - 2.0 * fx);
        fy = fy * fy * (3.0 - 2.0 * fy);
        fz = fz * fz * (3.0 - 2.0 * fz);

        double c000 = hash3D(x0, y0, z0, seed);
        double c100 = hash3D(x0 + 1, y0, z0, seed);
        double c010 = hash3D(x0, y0 + 1, z0, seed);
        double c110 = hash3D(x0 + 1, y0 + 1, z0, seed);
        double c001 = hash3D(x0, y0, z0 + 1, seed);
        double c101 = hash3D(x0 + 1, y0, z0 + 1, seed);
        double c011 = hash3D(x0, y0 + 1, z0 + 1, seed);
        double c111 = hash3D(x0 + 1, y0 + 1, z0 + 1, seed);

        // Interpolates along x, then y, then z. Each step mixes values in 0..1, so the result
        // stays within that range.
        double x00 = c000 + (c100 - c000) * fx;
        double x10 = c010 + (c110 - c010) * fx;
        double x01 = c001 + (c101 - c001) * fx;
        double x11 = c011 + (c111 - c011) * fx;

        double y00 = x00 + (x10 - x00) * fy;
        double y01 = x01 + (x11 - x01) * fy;

        return y00 + (y01 - y00) * fz;
    }

    public static BlockState leafState(Block leaves) {
        BlockState s = leaves.m_49966_();
        // The property is set to true only when the block's default state has it, so blocks
        // without it come back as their default state.
        if (s.m_61138_(LeavesBlock.f_54419_)) s = s.m_61124_(LeavesBlock.f_54419_, true);
        return s;
    }

    public static BlockState pillarState(Block log, Direction.Axis axis) {
        BlockState s = log.m_49966_();
        // The axis is only applied when the default state has that property, so a trunk block
        // without it is placed in its default state.
        if (s.m_61138_(RotatedPillarBlock.f_55923_)) s = s.m_61124_(RotatedPillarBlock.f_55923_, axis);
        return s;
    }
}
