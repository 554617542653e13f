/*
 * Describes one drawing step, either text or an outlined or filled rectangle. Its hitbox decides
 * which chunk it is filed in and whether a query rectangle overlaps it, and work later draws it
 * onto a Graphics at an offset and scale.
 */
package Engine.Layer;

import Data.Hitbox;
import Data.Location;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class GraphicOperation {
    private Font Standart_Font = new Font("TimesRoman", Font.PLAIN, 18);
    public static String Type_Text = "TEXT";
    public static String Type_Viereck = "Viereck";
    public static String Type_FullViereck = "FullViereck";
    public String Type;
    /**
     * For rectangles, index 0 is the color; a null color leaves the Graphics' current color in
     * place.
     */
    public Object[] Modifikation;
    public Hitbox Hitbox = null;

    /**
     * @param pModifikation
     *          if pType == Type_Text -> arg[0] String Text
     *                                   arg[1] Font Font is null if standard font
     *                                   arg[2] Color Color
     */
    public GraphicOperation(String pType, Location p, Dimension size, Object... pModifikation) {
        Type = pType;
        Modifikation = pModifikation;
        if (Type.equals(Type_Text)) {
            Font f = null;
            if (Modifikation[1] != null) {
                f = (Font) Modifikation[1];
            }
            if (f == null) {
                f = Standart_Font;
            }
            // Text size is estimated, not measured: width is font size times character count and
            // height is font size, e.g. the 18-point default and "Hello" give 90 by 18; the size
            // argument goes unused for text.
            Hitbox = new Hitbox(p, new Dimension(f.getSize() * ((String) Modifikation[0]).length(), f.getSize()));
        } else {
            Hitbox = new Hitbox(p, size);
        }
    }

    /**
     * Each coordinate is (hitbox value + offset) * scale, e.g. x 10, offset 5, scale 2 gives 30;
     * the type is compared ignoring case, and an unknown type draws nothing.
     */
    public void work(Graphics g, int x, int y, double scaleW, double scaleH) {
        if (this.Type.equalsIgnoreCase(Type_Text)) {
            g.setFont(Modifikation[1] != null ? (Font) Modifikation[1] : Standart_Font);
            if (Modifikation[2] != null) {
                g.setColor((Color) Modifikation[2]);
            }
            // Graphics.drawString takes y as the text's baseline.
            g.drawString(String.valueOf(Modifikation[0]),
                    (int) ((Hitbox.getX() + x) * scaleW),
                    (int) ((Hitbox.getY() + y) * scaleH));
        } else if (this.Type.equalsIgnoreCase(Type_Viereck)) {
            if (Modifikation[0] != null) {
                g.setColor((Color) Modifikation[0]);
            }
            g.drawRect((int) ((Hitbox.getX() + x) * scaleW),
                    (int) ((Hitbox.getY() + y) * scaleH),
                    (int) (Hitbox.getWidth() * scaleW),
                    (int) (Hitbox.getHeigth() * scaleH));
        } else if (this.Type.equalsIgnoreCase(Type_FullViereck)) {
            if (Modifikation[0] != null) {
                g.setColor((Color) Modifikation[0]);
            }
            g.fillRect((int) ((Hitbox.getX() + x) * scaleW),
                    (int) ((Hitbox.getY() + y) * scaleH),
                    (int) (Hitbox.getWidth() * scaleW),
                    (int) (Hitbox.getHeigth() * scaleH));
        }
    }
}
