/*
 * Pairs a name with a DrawArea; the constructor sets both fields.
 */
package RalriTia;

class NamedDrawArea {

	String name;

	DrawArea area;

	NamedDrawArea(String n, DrawArea a) {
		name = n;
		area = a;
	}
}
