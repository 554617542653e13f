/*
 * Holds the images and graphic operations filed under one grid cell; ChunkManager finds and orders
 * chunks by this hitbox's point.
 */
package Engine.Layer;

import Data.Hitbox;
import Data.Image.Image;
import Data.Location;

import Engine.Engine_2;

import java.awt.Dimension;
import java.util.ArrayList;

public class GraphicChunk {
    Hitbox Hitbox;
    public ArrayList<Image> Images = new ArrayList<>();
    public ArrayList<GraphicOperation> GraphicOperations = new ArrayList<>();

    public GraphicChunk(Location Loc) {
        Hitbox = new Hitbox(Loc, new Dimension(Engine_2.getChunkSize()));
    }
}
