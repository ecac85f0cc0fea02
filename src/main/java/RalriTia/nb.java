package RalriTia;

class nb
{
    double b;
    double c;
    final j d;

    nb(j owner, double b, double c)
    {
        d = owner;
        this.b = b;
        this.c = c;
    }
}
