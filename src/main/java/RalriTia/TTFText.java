/*
 * Declares text that can be measured and drawn, with width, height, line distance and ascender
 * left to subclasses. The static factory always builds a TrueTypeText and runs its bounds check
 * before returning it.
 */
package RalriTia;

public abstract class TTFText {
   public abstract int getWidth();

   public abstract int getHeight();

   int measureWidth() {
      return this.getWidth();
   }

   int getRotationOffset() {
      return this.getWidth();
   }

   public int getLineHeight() {
      return this.getHeight();
   }

   public abstract int getLineDistance();

   public abstract int getAscender();

   public abstract void draw(int x, int y, int color, int alignment);

   abstract void renderTo(DrawArea drawArea, int x, int y, int color, int alignment);

   abstract boolean isWithinBounds(int offset, int maxWidth, int maxHeight);

   abstract TTFText createVariant();

   static TTFText create(DrawArea drawArea, String text, String font, int fontStyle, double fontHeight, double fontWidth, double angle, boolean vertical, int fontColor, int maxWidth, int maxLines) {
      // A non-positive maxWidth means no width limit, so it becomes Integer.MAX_VALUE before the
      // bounds check.
      if(maxWidth <= 0) {
         maxWidth = Integer.MAX_VALUE;
      }

      TTFText t = new TrueTypeText(drawArea, text, font, fontStyle, fontHeight, fontWidth, angle, vertical, fontColor);
      t.isWithinBounds(0, maxWidth, maxLines);
      return t;
   }
}
