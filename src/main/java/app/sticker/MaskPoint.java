package app.sticker;

/**
 * A vertex of a MaskShape polygon: x and y are fractions of the target size, offsetX and offsetY
 * are multiplied by the gap width in MaskShape.draw.
 */
public class MaskPoint {
    public double x;
    public double y;
    public double offsetX;
    public double offsetY;

    public MaskPoint(double x, double y, double offsetX, double offsetY) {
        this.x = x;
        this.y = y;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    // Offset of a point where a 45 degree line from a corner meets a frame edge.
    public static final double DIAGONAL = 1 + Math.sqrt(2) / 2;
    public static final double APEX = Math.sqrt(2) / 2;

    /**
     * 0-3: the corners (top-left, top-right, bottom-right, bottom-left). 4-15: the triangles cut
     * by the two diagonals, top (4, 5, 6), right (7, 8, 9), bottom (10, 11, 12) and left (13, 14,
     * 15), each as two corner points and the centre. 16-23: the edge midpoints on either side of a
     * split through the centre: top (16 left, 17 right), right (18 upper, 19 lower), bottom (20
     * right, 21 left), left (22 lower, 23 upper). 24-27: the centre seen from the top-left,
     * top-right, bottom-right and bottom-left quarter.
     */
    public static MaskPoint preset(int index) {
        switch (index) {
            case 0: return new MaskPoint(0, 0, 1, 1);
            case 1: return new MaskPoint(1, 0, -1, 1);
            case 2: return new MaskPoint(1, 1, -1, -1);
            case 3: return new MaskPoint(0, 1, 1, -1);
            case 4: return new MaskPoint(0, 0, DIAGONAL, 1);
            case 5: return new MaskPoint(1, 0, -DIAGONAL, 1);
            case 6: return new MaskPoint(0.5, 0.5, 0, -APEX);
            case 7: return new MaskPoint(1, 0, -1, DIAGONAL);
            case 8: return new MaskPoint(1, 1, -1, -DIAGONAL);
            case 9: return new MaskPoint(0.5, 0.5, APEX, 0);
            case 10: return new MaskPoint(1, 1, -DIAGONAL, -1);
            case 11: return new MaskPoint(0, 1, DIAGONAL, -1);
            case 12: return new MaskPoint(0.5, 0.5, 0, APEX);
            case 13: return new MaskPoint(0, 0, 1, DIAGONAL);
            case 14: return new MaskPoint(0, 1, 1, -DIAGONAL);
            case 15: return new MaskPoint(0.5, 0.5, -APEX, 0);
            case 16: return new MaskPoint(0.5, 0, -0.5, 1);
            case 17: return new MaskPoint(0.5, 0, 0.5, 1);
            case 18: return new MaskPoint(1, 0.5, -1, -0.5);
            case 19: return new MaskPoint(1, 0.5, -1, 0.5);
            case 20: return new MaskPoint(0.5, 1, 0.5, -1);
            case 21: return new MaskPoint(0.5, 1, -0.5, -1);
            case 22: return new MaskPoint(0, 0.5, 1, 0.5);
            case 23: return new MaskPoint(0, 0.5, 1, -0.5);
            case 24: return new MaskPoint(0.5, 0.5, -0.5, -0.5);
            case 25: return new MaskPoint(0.5, 0.5, 0.5, -0.5);
            case 26: return new MaskPoint(0.5, 0.5, 0.5, 0.5);
            default: return new MaskPoint(0.5, 0.5, -0.5, 0.5);
        }
    }
}
