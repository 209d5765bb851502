/*
 * Holds a mutable pair of horizontal and vertical scale factors, 1 by 1 by default, which the
 * keyframe evaluator interpolates component by component.
 */
package app.anim.keyframe;

public class Scale {
  private float scaleX;
  private float scaleY;
  public Scale(){
    this(1,1);
  }
  public Scale(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public float getScaleX() {
    return scaleX;
  }

  public void setScale(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public float getScaleY() {
    return scaleY;
  }

  /**
   * Uses exact float equality, so values that differ only by rounding count as unequal.
   */
  public boolean equalsScale(float scaleX, float scaleY) {
    return this.scaleX == scaleX && this.scaleY == scaleY;
  }
  
  @Override
  public String toString() {
    return getScaleX() + "x" + getScaleY();
  }
}
