package RalriTia;

// A piece of markup under construction. Every append returns this DrawState, so calls can be chained.
class DrawState {

	/**
	 * The text is only ever appended to; toString returns everything appended so far.
	 */
	private StringBuffer text = new StringBuffer();

	DrawState append(String s) {
		text.append(s);
		return this;
	}

	DrawState append(char c) {
		text.append(c);
		return this;
	}

	DrawState append(int i) {
		text.append(i);
		return this;
	}

	DrawState append(double v) {
		return append(v, 2);
	}

	// Appends v rounded to the given number of decimals, without trailing zeros.
	DrawState append(double v, int decimals) {
		double scale = Math.pow(10, decimals);
		long n = Math.round(Math.abs(v) * scale);
		// The sign is written only when the rounded value is not zero, so -0.001 at 2 decimals
		// gives "0", not "-0".
		if (v < 0 && n != 0)
			text.append('-');
		text.append(n / (long) scale);
		// Example: v=3.5 and decimals=2 give n=350, "3", then "150" becomes "50" and then "5", for
		// 3.5.
		String frac = Long.toString((long) scale + n % (long) scale).substring(1).replaceAll("0+$", "");
		if (frac.length() > 0)
			text.append('.').append(frac);
		return this;
	}

	DrawState appendCoord(double v) {
		return append(v, 2);
	}

	DrawState appendId(String prefix, long id) {
		text.append(prefix).append(id);
		return this;
	}

	DrawState appendAttr(String name, String value) {
		text.append(' ').append(name).append("='").append(value).append('\'');
		return this;
	}

	public String toString() {
		return text.toString();
	}
}
