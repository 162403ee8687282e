// Replacement for the pen SDK's ink settings (not served): the stroke widths a board draws with;
// the smoothing values are kept as given.
package cn.renrador.pen.model;

public class DragonSetting {
    private int pointRate;
    private float pointDelay;
    private float pointDamping;
    private float startGain;
    private float penWidth = 30;
    private float endWidth = 20;
    private float widthDecrease;
    private float pointSpeedLow;
    private float pointFilterGap;
    private boolean filterStart;
    private boolean filterFly;

    public void setPointRate(int pointRate) {
        this.pointRate = pointRate;
    }

    public void setPointDelay(float pointDelay) {
        this.pointDelay = pointDelay;
    }

    public void setPointDamping(float pointDamping) {
        this.pointDamping = pointDamping;
    }

    public void setStartGain(float startGain) {
        this.startGain = startGain;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }

    public float getEndWidth() {
        return endWidth;
    }

    public void setEndWidth(float endWidth) {
        this.endWidth = endWidth;
    }

    public void setWidthDecrease(float widthDecrease) {
        this.widthDecrease = widthDecrease;
    }

    public void setPointSpeedLow(float pointSpeedLow) {
        this.pointSpeedLow = pointSpeedLow;
    }

    public void setPointFilterGap(float pointFilterGap) {
        this.pointFilterGap = pointFilterGap;
    }

    public void setFilterStart(boolean filterStart) {
        this.filterStart = filterStart;
    }

    public void setFilterFly(boolean filterFly) {
        this.filterFly = filterFly;
    }
}
