package RalriTia;

class nd extends kd
{
    private Layer b;
    private int c;

    nd(Layer layer, int i)
    {
        b = layer;
        c = i;
    }

    String b(String s, int i)
    {
        return Layer.b(b, new jc(s, i), c);
    }
}
