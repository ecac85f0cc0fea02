/*
 * Holds a requested font name, size, style and flag, with bestDistance starting near the largest
 * double so any real candidate compares smaller.
 */
package RalriTia;

class FontMatch
{
    FontMatch(String name, int size, int style, boolean enabled)
    {
        this.name = name;
        this.size = size;
        this.style = style;
        this.enabled = enabled;
        bestDistance = 1.7E308;
    }

    boolean enabled;
    String name;
    int size;
    int style;
    double bestDistance;
}
