/*
 * Keeps a layer's images and graphic operations in a grid of chunks, each item filed in the chunk
 * that holds its hitbox's location. Rectangle queries visit the chunks under the rectangle, then
 * test overlap item by item. On a sorted layer each chunk's image list stays ordered by foot line
 * (hitbox y plus positionHitbox y): addImage keeps that order through getPosition, and find
 * searches it to remove an image. updateImage needs the location an image had before its hitbox
 * moved.
 */
package Engine.Layer;

import Data.Hitbox;
import Data.Image.Image;
import Data.Location;

import java.util.ArrayList;

public class Layer {
    public boolean sorted = false;
    public boolean immovable = false;
    public boolean disabled = false;

    private Location location = new Location(0, 0);

    private ChunkManager chunkManager;

    public Layer(boolean sorted, boolean immovable, boolean disabled) {
        this.sorted = sorted;
        this.immovable = immovable;
        this.disabled = disabled;
        // Each layer owns its own ChunkManager, which starts with the chunk at cell (0, 0).
        chunkManager = new ChunkManager();
    }

    /**
     * Images are reached through the chunks under the rectangle, each image living in the chunk of
     * its own location; those that overlap and are not disabled are kept.
     */
    public ArrayList<Image> getImages(int x, int y, int W, int H) {
        Hitbox hb = new Hitbox(x, y, W, H);
        ArrayList<Image> Is = new ArrayList<>();
        for (GraphicChunk C : chunkManager.getChunks(hb)) {
            for (Image I : C.Images) {
                if (hb.overlaps(I.Hitbox) && !I.disabled) {
                    Is.add(I);
                }
            }
        }
        return Is;
    }

    public ArrayList<GraphicOperation> getGraphicOperations(int x, int y, int W, int H) {
        Hitbox hb = new Hitbox(x, y, W, H);
        ArrayList<GraphicOperation> GOs = new ArrayList<>();
        for (GraphicChunk C : chunkManager.getChunks(hb)) {
            for (GraphicOperation GO : C.GraphicOperations) {
                if (hb.overlaps(GO.Hitbox)) {
                    GOs.add(GO);
                }
            }
        }
        return GOs;
    }

    /**
     * Replaces by ID within the chunk at each new image's location and removes every match from
     * the passed list, so afterwards the caller's list holds only the images appended, unsorted,
     * to their chunks.
     */
    public void overwrite(ArrayList<Image> images) {
        for (int n = 0; n < images.size(); n++) {
            Image newImage = images.get(n);
            GraphicChunk C = chunkManager.getChunk(newImage.Hitbox.getLocation());
            for (int i = 0; i < C.Images.size(); i++) {
                Image I = C.Images.get(i);
                if (I.ID.equals(newImage.ID)) {
                    C.Images.set(i, newImage);
                    // Steps back so the element that moves into slot n is not skipped.
                    images.remove(n--);
                    break;
                }
            }
        }
        for (Image I : images) {
            chunkManager.getChunk(I.Hitbox.getLocation()).Images.add(I);
        }
    }

    public void addImage(Image I) {
        GraphicChunk C = chunkManager.getChunk(I.Hitbox.getLocation());
        // An empty chunk or an unsorted layer just appends; otherwise getPosition gives the slot
        // after the last image whose foot line is at most this one's.
        if (sorted && C.Images.size() > 0) {
            int i = getPosition(I.Hitbox.getY() + I.positionHitbox.getY(), C.Images);
            if (i >= C.Images.size()) {
                C.Images.add(I);
            } else {
                C.Images.add(i, I);
            }
        } else {
            C.Images.add(I);
        }
    }

    /**
     * An operation is searched in every chunk, an image in the chunk at its location, first by
     * order and then by equals, and a String counts as an ID removed from every chunk; other
     * objects are ignored.
     */
    public void remove(Object o) {
        if (o instanceof GraphicOperation) {
            chunkManager.removeGraphicOperation((GraphicOperation) o);
        } else if (o instanceof Image) {
            Image image = (Image) o;
            GraphicChunk c = chunkManager.getChunk(image.Hitbox.getLocation());
            int a = find(image, image.Hitbox.getLocation());
            if (a != -1) {
                c.Images.remove(a);
            } else {
                c.Images.remove(image);
            }
        } else if (o instanceof String) {
            chunkManager.removeImages((String) o);
        }
    }

    public void addGraphicOperation(GraphicOperation GO) {
        GraphicChunk C = chunkManager.getChunk(GO.Hitbox.getLocation());
        if (C != null) {
            C.GraphicOperations.add(GO);
        }
    }

    /**
     * Starts at the getPosition slot, which lies past any run of equal foot lines, walks down and
     * then up through neighbours with the same key checking equalsImage, then tests the slot
     * itself; -1 when nothing matches.
     */
    private int find(Image image, Location loc) {
        GraphicChunk CO = chunkManager.getChunk(loc);
        int OI = getPosition(image.Hitbox.getY() + image.positionHitbox.getY(), CO.Images);
        int a = OI;
        while (a - 1 > 0 && a - 1 < CO.Images.size() && CO.Images.get(a - 1).Hitbox.getY() +
                CO.Images.get(a - 1).positionHitbox.getY() == image.Hitbox.getY() + image.positionHitbox.getY()) {
            a--;
            if (CO.Images.get(a).equalsImage(image)) {
                return a;
            }
        }
        a = OI;
        while (a + 1 > 0 && a + 1 < CO.Images.size() && CO.Images.get(a + 1).Hitbox.getY() +
                CO.Images.get(a + 1).positionHitbox.getY() == image.Hitbox.getY() + image.positionHitbox.getY()) {
            a++;
            if (CO.Images.get(a).equalsImage(image)) {
                return a;
            }
        }
        if (OI < CO.Images.size() && CO.Images.get(OI).equalsImage(image)) {
            return OI;
        }
        return -1;
    }

    /**
     * The image is taken out of the chunk at oldLoc and filed by its new location: ordered through
     * addImage on a sorted layer whose new chunk is not empty, appended otherwise.
     */
    public void updateImage(Image I, Location oldLoc) {
        GraphicChunk C = chunkManager.getChunk(I.Hitbox.getLocation());
        if (sorted && C.Images.size() > 0) {
            int a = find(I, oldLoc);
            GraphicChunk CO = chunkManager.getChunk(oldLoc);
            if (a != -1) {
                CO.Images.remove(a);
            } else {
                CO.Images.remove(I);
            }
            addImage(I);
        } else {
            GraphicChunk CO = chunkManager.getChunk(oldLoc);
            CO.Images.remove(I);
            C.Images.add(I);
        }
    }

    /**
     * Binary search, then walks that put m just after the last key at most y, e.g. keys 10, 20,
     * 20, 30 with y 20 give 3, so equal keys keep their insertion order.
     */
    private int getPosition(int y, ArrayList<Image> Images) {
        int l1 = 0;
        int l2 = Images.size() - 1;
        int m = (l2 + l1) / 2;
        try {
            while (l1 <= l2 && m < Images.size() && m > 0 && y !=
                    (Images.get(m).Hitbox.getY() + Images.get(m).positionHitbox.getY())) {
                if ((Images.get(m).Hitbox.getY() + Images.get(m).positionHitbox.getY()) < y) {
                    l1 = m + 1;
                    m = (l2 + l1) / 2;
                } else {
                    l2 = m - 1;
                    m = (l2 + l1) / 2;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (m > 0 && m < Images.size()) {
                Images.remove(m);
            }
            return getPosition(y, Images);
        }
        while (m + 1 < Images.size() && Images.get(m + 1) != null
                && (Images.get(m + 1).Hitbox.getY() + Images.get(m + 1).positionHitbox.getY()) <= y) {
            m++;
        }
        if (m < Images.size() && (Images.get(m) != null) && (Images.get(m).Hitbox.getY() + Images.get(m).positionHitbox.getY()) <= y) {
            m++;
        }
        while (m - 1 > 0 && Images.get(m - 1) != null
                && (Images.get(m - 1).Hitbox.getY() + Images.get(m - 1).positionHitbox.getY()) > y) {
            m--;
        }
        return m;
    }

    /**
     * Clears the images of every chunk, keeping chunks and operations, and re-adds the given ones
     * through addImage, so a sorted layer orders them.
     */
    public void setImages(ArrayList<Image> images) {
        chunkManager.clear(true, false);
        for (Image I : images) {
            addImage(I);
        }
    }

    /**
     * Searches only the chunk at the hitbox's location; returns the first image whose hitbox
     * duplicate reports true, or null.
     */
    public Image getImage(Hitbox hitbox) {
        for (Image I : chunkManager.getChunk(hitbox.getLocation()).Images) {
            if (I.Hitbox.duplicate(hitbox)) {
                return I;
            }
        }
        return null;
    }

    public void move(int x, int y) {
        location.setLocation(location.getX() + x, location.getY() + y);
    }

    public void setLocation(Location location) {
        // Keeps the caller's object, so move later changes that same Location.
        this.location = location;
    }

    public int getX() {
        return location.getX();
    }

    public int getY() {
        return location.getY();
    }

    public boolean isSorted() {
        return sorted;
    }

    public boolean isImmovable() {
        return immovable;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public ChunkManager getChunkManager() {
        return chunkManager;
    }
}
