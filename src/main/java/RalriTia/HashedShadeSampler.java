/*
 * Computes a pseudo-random shade per pixel: combine sums 16-bit hashes of row positions x-99
 * through x, centers and scales that sum, and shifts the DrawArea color's RGB channels by the
 * result. The window and running sum persist between calls, sliding for small steps along one row
 * and rebuilt on a row change, so walking a row in order needs few hashes.
 */
package RalriTia;

class HashedShadeSampler extends IntCombiner
{
    /**
     * 100000/intensity is integer division, then times 10; intensity 50 gives scale 20000, so
     * offsets span about ±163. With Layer.controlFlag zero, intensity 0 gives Integer.MAX_VALUE,
     * making every offset 0.
     */
    HashedShadeSampler(final DrawArea drawArea, final int color, final int intensity) {
        this.window = new int[100];
        this.drawArea = drawArea;
        this.color = color;
        if (intensity == 0) {
            this.scale = Integer.MAX_VALUE;
            if (Layer.controlFlag != 0) {
                this.scale = (int)Math.round(100000 / intensity * Math.sqrt(100.0));
            }
        }
        else {
            this.scale = (int)Math.round(100000 / intensity * Math.sqrt(100.0));
        }
        // Sentinel coordinates, so a first call on an ordinary row fills the whole window.
        this.lastX = -2147483647;
        this.lastY = -2147483647;
        this.runningSum = 0;
    }
    
    /**
     * Shifts, XORs and a multiply spread each key's bits so neighboring keys give unrelated
     * values; callers keep only the low 16 bits.
     */
    private int hash(int value) {
        final int mixed1 = ~value + (value << 15);
        final int mixed2 = mixed1 ^ mixed1 >>> 12;
        value = mixed2 + (mixed2 << 2);
        final int mixed3 = value ^ value >>> 4;
        final int mixed4 = mixed3 * 2057;
        return mixed4 ^ mixed4 >>> 16;
    }
    
    /**
     * Each channel is clamped within its own byte so nothing carries into its neighbor; offset -20
     * on 0xFF102030 gives 0xFF000C1C.
     */
    private int shiftChannels(final int color, final int offset) {
        return (color & 0xFF000000) | ChartUtils.clamp(0, (color & 0xFF0000) + (offset << 16), 16711680) | ChartUtils.clamp(0, (color & 0xFF00) + (offset << 8), 65280) | ChartUtils.clamp(0, (color & 0xFF) + offset, 255);
    }
    
    // Keeps a sum over a 100-sample hash window, sliding it along the row and rebuilding it when the row changes
    int combine(final int x, final int y) {
        final int flag = Layer.controlFlag;
        int slot = x % 100;
        int key = (y << 16) + x;
        update: {
            if (y == this.lastY) {
                final int dx = x - this.lastX;
                if (dx == 1) {
                    // The slot for x held position x-100, which leaves the window.
                    this.runningSum -= this.window[slot];
                    this.runningSum += (this.window[slot] = (this.hash(key) & 0xFFFF));
                    if (flag == 0) {
                        break update;
                    }
                }
                if (dx == -1) {
                    final int lastSlot = this.lastX % 100;
                    this.runningSum -= this.window[lastSlot];
                    // The slot of x+1 takes position x-99, the new left edge.
                    this.runningSum += (this.window[lastSlot] = (this.hash(key - 100 + 1) & 0xFFFF));
                    if (flag == 0) {
                        break update;
                    }
                }
                // Rewrites slots from x down to lastX+1; lastX 10, x 13 rewrites slots 13, 12, 11.
                if (dx > 1 && dx < 50) {
                    final int lastSlot = this.lastX % 100;
                    boolean skipCheck = flag != 0;
                    while (true) {
                        if (!skipCheck && slot == lastSlot) {
                            break update;
                        }
                        skipCheck = false;
                        this.runningSum -= this.window[slot];
                        this.runningSum += (this.window[slot] = (this.hash(key--) & 0xFFFF));
                        if (--slot < 0) {
                            slot = 99;
                        }
                    }
                }
                if (dx < -1 && dx > -50) {
                    final int lastSlot = this.lastX % 100;
                    // Fills slots x+1 through lastX with positions from x-99 upward; x 10, lastX
                    // 13 gives positions -89, -88, -87.
                    key -= 99;
                    do {
                        if (++slot >= 100) {
                            slot = 0;
                        }
                        this.runningSum -= this.window[slot];
                        this.runningSum += (this.window[slot] = (this.hash(key++) & 0xFFFF));
                    } while (slot != lastSlot);
                }
                else {
                    // A step of 0, or of 50 or more either way, marks the row stale so the block
                    // below rebuilds.
                    this.lastY = y - 1;
                }
            }
        }
        if (this.lastY != y) {
            this.lastY = y;
            final int startSlot = slot;
            this.runningSum = 0;
            do {
                this.runningSum += (this.window[slot] = (this.hash(key--) & 0xFFFF));
                if (--slot < 0) {
                    slot = 99;
                }
            } while (slot != startSlot);
        }
        this.lastX = x;
        // 100 hashes average about 3276800 in total, so subtracting it centers the offset on zero.
        return this.shiftChannels(this.drawArea.getARGBColor(this.color, x, y), (this.runningSum - 3276800) / this.scale);
    }
    
    private DrawArea drawArea;
    private int color;
    private int scale;
    private int lastX;
    private int lastY;
    private int runningSum;
    private int[] window;
}
