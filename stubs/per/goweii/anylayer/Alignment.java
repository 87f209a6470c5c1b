// Stand-in for the AnyLayer library (per.goweii.anylayer), written from the app's calls:
// the alignment values a targeted layer uses to place its content against the target.
package per.goweii.anylayer;

public final class Alignment {

    private Alignment() {
    }

    /** The axis along which the content is laid beside the target. */
    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }

    /** CENTER centres the content on the target; ALIGN_RIGHT lines up the right edges. */
    public enum Horizontal {
        CENTER,
        ALIGN_RIGHT
    }

    /** CENTER centres the content on the target; ALIGN_BOTTOM lines up the bottom edges. */
    public enum Vertical {
        CENTER,
        ALIGN_BOTTOM
    }
}
