/*
 * Event whose source is a ChartViewer, holding two flags for whether the horizontal and vertical
 * viewport changed. toString joins the two decoded text parts with the flags.
 */
package RalriTia;

import java.util.EventObject;

public class ViewPortChangedEvent extends EventObject {
   private boolean horizontalChanged;
   private boolean verticalChanged;
   private static final String[] textParts = { decode(""), decode("") };

   // Decodes an encoded string literal
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
         case 0:
            key = 109;
            break;
         case 1:
            key = 89;
            break;
         case 2:
            key = 84;
            break;
         case 3:
            key = 66;
            break;
         default:
            key = 83;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   ViewPortChangedEvent(ChartViewer viewer, boolean horizontalChanged, boolean verticalChanged) {
      super(viewer);
      this.horizontalChanged = horizontalChanged;
      this.verticalChanged = verticalChanged;
   }

   public boolean isHorizontalChanged() {
      return this.horizontalChanged;
   }

   public boolean isVerticalChanged() {
      return this.verticalChanged;
   }

   /**
    * Output is textParts[0], the horizontal flag, textParts[1], then the vertical flag.
    */
   public String toString() {
      return (new StringBuffer(textParts[0])).append(this.horizontalChanged).append(textParts[1])
          .append(this.verticalChanged).toString();
   }
}
