package RalriTia;

class FontMatch
{
    FontMatch(String name, int width, int height, boolean filled)
    {
        this.name = name;
        size = width;
        style = height;
        enabled = filled;
        bestDistance = 1.7E308;
    }

    boolean enabled;
    String name;
    int size;
    int style;
    double bestDistance;
}
