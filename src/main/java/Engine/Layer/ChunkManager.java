package Engine.Layer;

import Data.Hitbox;
import Data.Location;

import Engine.Engine_2;

import java.util.ArrayList;

public class ChunkManager {
    private ArrayList<GraphicChunk> Chunks = new ArrayList<>();

    public ChunkManager() {
        addChunk(new GraphicChunk(new Location(0, 0)));
    }

    /**
     * Walks chunk cells from the hitbox's first cell; each location is built in world units
     * because getChunk divides by chunk size again.
     */
    public ArrayList<GraphicChunk> getChunks(Hitbox hb) {
        ArrayList<GraphicChunk> CS = new ArrayList<>();
        int xh = (int) (hb.getX() / Engine_2.getChunkSize().getWidth());
        int yh = (int) (hb.getY() / Engine_2.getChunkSize().getHeight());
        int x;
        int y;
        // Runs from the start cell xh to the end cell of x + w, the same cell getChunk files it in.
        for (x = 0; x <= (int) ((hb.getWidth() + hb.getX()) / Engine_2.getChunkSize().getWidth()) - xh; x++) {
            for (y = 0; y <= (int) ((hb.getHeigth() + hb.getY()) / Engine_2.getChunkSize().getHeight()) - yh; y++) {
                CS.add(getChunk(new Location(
                        (x + xh) * (int) Engine_2.getChunkSize().getWidth(),
                        (y + yh) * (int) Engine_2.getChunkSize().getHeight())));
            }
        }
        return CS;
    }

    /**
     * Takes a world position, not a grid index. Dividing by chunk size gives the grid cell, e.g.
     * with 100x100 chunks (250, 130) becomes (2, 1), and a missing chunk is created, so this never
     * returns null. Holds this manager's lock, so a chunk that the paint thread adds cannot change
     * the list while the engine's thread walks it.
     */
    public synchronized GraphicChunk getChunk(Location loc) {
        Location location = new Location(
                (int) (loc.getX() / Engine_2.getChunkSize().getWidth()),
                (int) (loc.getY() / Engine_2.getChunkSize().getHeight()));
        // Beyond 10 chunks the binary search is tried first; a probe that is not the asked cell
        // falls back to the linear scan.
        if (Chunks.size() > 10) {
            int p = getPosition(location.getX(), location.getY());
            if (p < Chunks.size() && Chunks.get(p).Hitbox.getPoint().isEqual(location.getX(), location.getY())) {
                return Chunks.get(p);
            }
        }
        for (GraphicChunk C : Chunks) {
            // Chunk hitboxes hold grid indices, not pixel positions, so they are compared
            // against the converted location.
            if (C.Hitbox.getPoint().isEqual(location.getX(), location.getY())) {
                return C;
            }
        }
        GraphicChunk c = new GraphicChunk(location);
        addChunk(c);
        return c;
    }

    /**
     * Set while clear iterates the chunks; addChunk waits on this manager until it is reset.
     */
    private Boolean chunkIteration = false;

    private void chunkIterationEnd() {
        synchronized (this) {
            chunkIteration = false;
            notifyAll();
        }
    }

    public synchronized void removeImages(String id) {
        for (GraphicChunk C : Chunks) {
            C.Images.removeIf(I -> id.equals(I.ID));
        }
    }

    /**
     * Takes the operation out of whichever chunk holds it, as it may have moved since it was filed.
     */
    public synchronized void removeGraphicOperation(GraphicOperation GO) {
        for (GraphicChunk C : Chunks) {
            if (C.GraphicOperations.remove(GO)) {
                return;
            }
        }
    }

    public void clear(boolean clearImage, boolean clearGraphicOperation) {
        // Makes addChunk wait while the list is iterated, so inserting does not disturb the loop.
        synchronized (this) {
            chunkIteration = true;
        }
        for (GraphicChunk C : Chunks) {
            if (clearImage) {
                C.Images.clear();
            }
            if (clearGraphicOperation) {
                C.GraphicOperations.clear();
            }
        }
        chunkIterationEnd();
    }

    /**
     * Inserts at the position getPosition reports, which keeps the list in key order.
     */
    private synchronized void addChunk(GraphicChunk c) {
        // wait while the chunks are being iterated
        try {
            // Flag and wait share this manager's lock, so an end that came first is not missed.
            while (chunkIteration) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Chunks.add(getPosition(c.Hitbox.getX(), c.Hitbox.getY()), c);
    }

    /**
     * Sort key is y * 10000 + x, so x values must stay below 10000 for rows not to overlap, e.g.
     * (3, 2) gives 20003. Returns the index of the key, or where it would be inserted.
     */
    private int getPosition(int x, int y) {
        int a = y * 10000 + x;
        int l1 = 0;
        int l2 = Chunks.size() - 1;
        int m = (l2 + l1) / 2;
        while (l1 <= l2
                && a != Chunks.get(m).Hitbox.getY() * 10000 + Chunks.get(m).Hitbox.getX()) {
            if (Chunks.get(m).Hitbox.getY() * 10000 + Chunks.get(m).Hitbox.getX() < a) {
                l1 = m + 1;
                m = (l2 + l1) / 2;
            } else {
                l2 = m - 1;
                m = (l2 + l1) / 2;
            }
        }
        return l1 <= l2 ? m : l1;
    }
}
