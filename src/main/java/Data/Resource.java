/*
 * Each constant loads the image at its path once, during enum initialization, through
 * Image.readImage; getImage returns that stored BufferedImage.
 */
package Data;

import Data.Image.Image;

import java.awt.image.BufferedImage;

public enum Resource {
	
	TEXTMARK ("/Engine/CComponent/Textmark.png"),
	MOUSE("/Engine/Mouse/Mouse.png");
	
	private String source = "";
	
	private BufferedImage bi;
	
	
	private Resource(String source) {
		this.source = source;
		
		bi=Image.readImage(this.source,true);
	}
	
	public BufferedImage getImage() {
		return bi;
	}
	

}
