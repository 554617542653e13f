/*
 * Holds a light's pitch and yaw as mutable doubles; the constructor always replaces the 0.1 field
 * defaults.
 */
package Data;

public class Light {

	private double Pitch=0.1;
	private double Yaw=0.1;
	
	
	public Light(double pitch, double yaw) {
		Pitch = pitch;
		Yaw = yaw;
	}
	
	public double getPitch() {
		return Pitch;
	}
	public double getYaw() {
		return Yaw;
	}
	
	public void setPitch(double pitch) {
		Pitch = pitch;
	}

	public void setYaw(double yaw) {
		Yaw = yaw;
	}
	
}
