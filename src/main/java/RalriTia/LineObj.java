/*
 * Empty abstract base type with no members; LineLayer.getLine hands back the LinePath instances it
 * creates as this type.
 */
package RalriTia;

public abstract class LineObj
{

}
