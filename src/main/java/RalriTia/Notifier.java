package RalriTia;

//Abstract receiver of text messages, bound to a Canvas.
abstract class Notifier {
    /**
     * The Canvas this receiver belongs to, fixed at construction.
     */
    final Canvas parent;

    Notifier(Canvas parent) {
        this.parent = parent;
    }

    abstract void write(String s);
};
