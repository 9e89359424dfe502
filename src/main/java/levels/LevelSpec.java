/*
 * Fixed table of thirty level layouts, each with an outer size, an inner size, a PayloadHandler of
 * reward groups and a total cost worked out once when the table is built. Entries sit in level
 * order, so LEVELS[n - 1] holds level n for n from 1 to 30. Levels 1 to 24 are square with square
 * inner areas, and levels 25 to 30 are taller than wide. In every entry the inner size is smaller
 * than the outer one on both axes.
 */
package levels;

import blocks.BlockGroup;

import app.payload.PayloadHandler;

public final class LevelSpec
{
    /**
     * Each constructor call runs during class initialisation, so every entry's rewards.target must
     * be a BlockGroup array for the class to load at all.
     */
    public static final LevelSpec[] LEVELS = {
        new LevelSpec(1,  10, 10,  8,  8, new PayloadHandler(5, new BlockGroup(1, 3, 8))),
        new LevelSpec(2,  12, 12, 10, 10, new PayloadHandler(7, new BlockGroup(1, 5, 8))),
        new LevelSpec(3,  14, 14, 12, 12, new PayloadHandler(10, new BlockGroup(1, 8, 8))),
        new LevelSpec(4,  16, 16, 14, 14, new PayloadHandler(12, new BlockGroup(1, 12, 8))),
        new LevelSpec(5,  18, 18, 16, 16, new PayloadHandler(14, new BlockGroup(1, 18, 8))),
        new LevelSpec(6,  20, 20, 18, 18, new PayloadHandler(18, new BlockGroup(1, 22, 8))),
        new LevelSpec(7,  22, 22, 20, 20, new PayloadHandler(20, new BlockGroup(1, 30, 8))),
        new LevelSpec(8,  24, 24, 22, 22, new PayloadHandler(24, new BlockGroup(1, 36, 8))),
        new LevelSpec(9,  26, 26, 24, 24, new PayloadHandler(28, new BlockGroup(1, 44, 8))),

        new LevelSpec(10, 32, 32, 14, 14, new PayloadHandler(36, new BlockGroup(1, 62, 8))),
        new LevelSpec(11, 36, 36, 16, 16, new PayloadHandler(42, new BlockGroup(1, 86, 8))),
        new LevelSpec(12, 40, 40, 18, 18, new PayloadHandler(48, new BlockGroup(1, 114, 8))),
        new LevelSpec(13, 44, 44, 20, 20, new PayloadHandler(56, new BlockGroup(1, 144, 8))),
        new LevelSpec(14, 48, 48, 22, 22, new PayloadHandler(68, new BlockGroup(1, 174, 8))),
        new LevelSpec(15, 52, 52, 24, 24, new PayloadHandler(42, new BlockGroup(2, 102, 8))),

        new LevelSpec(16, 64, 64, 14, 14, new PayloadHandler(56, new BlockGroup(2, 140, 8))),
        new LevelSpec(17, 72, 72, 16, 16, new PayloadHandler(36, new BlockGroup(4, 92, 8))),
        new LevelSpec(18, 80, 80, 18, 18, new PayloadHandler(48, new BlockGroup(4, 114, 8))),
        new LevelSpec(19, 88, 88, 20, 20, new PayloadHandler(56, new BlockGroup(4, 144, 8))),
        new LevelSpec(20, 96, 96, 22, 22, new PayloadHandler(68, new BlockGroup(4, 174, 8))),
        new LevelSpec(21,104,104, 24, 24, new PayloadHandler(56, new BlockGroup(6, 136, 8))),
        new LevelSpec(22,120,120, 18, 18, new PayloadHandler(68, new BlockGroup(6, 175, 8))),
        new LevelSpec(23,132,132, 20, 20, new PayloadHandler(62, new BlockGroup(8, 163, 8))),
        new LevelSpec(24,144,144, 22, 22, new PayloadHandler(new BlockGroup(8, 156, 8), new BlockGroup(2, 155, 8))),

        new LevelSpec(25,  8, 18,  6, 16, new PayloadHandler(7,  new BlockGroup(1, 5, 8))),
        new LevelSpec(26,  8, 32,  6, 14, new PayloadHandler(11, new BlockGroup(1, 10, 8))),
        new LevelSpec(27, 12, 26, 10, 24, new PayloadHandler(14, new BlockGroup(1, 16, 8))),
        new LevelSpec(28, 12, 36, 10, 16, new PayloadHandler(18, new BlockGroup(1, 22, 8))),
        new LevelSpec(29, 16, 36, 14, 16, new PayloadHandler(24, new BlockGroup(1, 32, 8))),
        new LevelSpec(30, 16, 48, 14, 22, new PayloadHandler(28, new BlockGroup(1, 49, 8))),
    };

    public final int level;
    public final int width;
    public final int height;
    public final int innerWidth;
    public final int innerHeight;
    public final PayloadHandler rewards;
    /**
     * Derived rather than passed in: the sum over reward groups of count times (base price +
     * size).
     */
    public final int totalCost;

    public LevelSpec(int level, int width, int height, int innerWidth, int innerHeight, PayloadHandler rewards)
    {
        this.level = level;
        this.width = width;
        this.height = height;
        this.innerWidth = innerWidth;
        this.innerHeight = innerHeight;
        this.rewards = rewards;
        // One base price is shared by all groups and is added to each group's own size before
        // multiplying by that group's count. Example: base price 5 with groups of count 3, size 4
        // and count 2, size 1 gives 3 * 9 + 2 * 6 = 39.
        int itemBasePrice = rewards.value;
        int total = 0;
        // The cast throws ClassCastException if target is anything other than a BlockGroup array.
        for (BlockGroup reward : (BlockGroup[]) rewards.target)
        {
            total += reward.count * (itemBasePrice + reward.size);
        }
        this.totalCost = total;
    }

    @Override
    public final String toString()
    {
        // Only the level number is printed, so level 12 shows as "12".
        return String.valueOf(level);
    }
}
