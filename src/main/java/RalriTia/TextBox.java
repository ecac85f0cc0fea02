/*
 * Declares a text box on top of Box, with abstract setters for text, font, colour, margins, size
 * and truncation. The convenience overloads pass fixed defaults to those setters: style index 0,
 * width 0.0, not vertical, equal margins. draw renders at offset (0,0). resolvePosition turns a
 * negative position into one derived from the rotation flags and text angle.
 */
package RalriTia;

public abstract class TextBox extends Box {
   public abstract void setText(String text);

   public abstract void setAlignment(int alignment);

   public abstract void setFontStyle(String font, int fontIndex);

   public void setFontStyle(String font) {
      this.setFontStyle(font, 0);
   }

   public abstract void setFontSize(double height, double width);

   public void setFontSize(double height) {
      this.setFontSize(height, 0.0D);
   }

   public abstract void setFontAngle(double angle, boolean vertical);

   public void setFontAngle(double angle) {
      this.setFontAngle(angle, false);
   }

   public abstract void setFontColor(int color);

   public abstract void setMargin(int left, int right, int top, int bottom);

   public void setMargin(int margin) {
      this.setMargin(margin, margin, margin, margin);
   }

   public abstract void setWidth(int width);

   public abstract void setHeight(int height);

   /**
    * Only the width is limited, because the line limit passed on is Integer.MAX_VALUE.
    */
   public void setMaxWidth(int maxWidth) {
      this.setTruncate(maxWidth, Integer.MAX_VALUE);
   }

   public abstract void setTruncate(int maxWidth, int maxLines);

   abstract double getTextWidth();

   abstract double getTextHeight();

   abstract double getTextAngle();

   abstract int getRotationFlags();

   abstract int getUnrotatedPosition();

   abstract int getOffsetForIndex(int index);

   abstract void drawAtPosition(DrawArea d, int x, int y);

   void draw(DrawArea d) {
      this.drawAtPosition(d, 0, 0);
   }

   /**
    * A non-negative pos is returned unchanged; a negative pos asks for a computed one.
    */
   int resolvePosition(int pos, int offsetMultiplier) {
      if(pos >= 0) {
         return pos;
      } else {
         int rotation = Math.abs(this.getRotationFlags());
         // Bit 4096 marks vertical text, and the low 12 bits pick the index passed to
         // getOffsetForIndex. Vertical text gets no such extra offset.
         boolean horizontal = (rotation & 4096) == 0;
         int offset = horizontal?this.getOffsetForIndex(rotation & 4095):0;
         double angle = this.getTextAngle();
         // dir is the nearest quarter turn. At 100 degrees, dir = 145/90 = 1 and |90-100| = 10, so
         // the quarter-turn offset is used. At 130 degrees, |90-130| = 40 exceeds 15, so the
         // unrotated position is used.
         int dir = ((int)angle + 45) / 90;
         if(Math.abs(dir * 90 - angle) > 15.0D) {
            return this.getUnrotatedPosition() + offset;
         } else {
            return horizontal?this.getHorizontalOffset(offsetMultiplier + dir) + offset:this.getVerticalOffset(offsetMultiplier + dir);
         }
      }
   }

   /**
    * Even indices give a twelfth of the text width, for example 120 gives 10. Odd indices give
    * about a quarter of the height, plus one for index 3.
    */
   int getHorizontalOffset(int index) {
      switch(index % 4) {
      case 0:
         return (int)this.getTextWidth() / 12;
      case 1:
         return ((int)this.getTextHeight() + 2) / 4;
      case 2:
         return (int)this.getTextWidth() / 12;
      default:
         return ((int)this.getTextHeight() + 2) / 4 + 1;
      }
   }

   /**
    * Even indices give about a sixth of the width plus one. Odd indices give half the height plus
    * two, or plus three for index 3.
    */
   private int getVerticalOffset(int index) {
      switch(index % 4) {
      case 0:
         return ((int)this.getTextWidth() + 4) / 6 + 1;
      case 1:
         return ((int)this.getTextHeight() + 1) / 2 + 2;
      case 2:
         return ((int)this.getTextWidth() + 4) / 6 + 1;
      default:
         return ((int)this.getTextHeight() + 1) / 2 + 3;
      }
   }
}
