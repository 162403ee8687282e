// Replacement for the pen SDK's stored stroke (not served): its points, kind and colour
// (0 draws in the board's pen colour).
package cn.renrador.model.entity.note;

import java.util.ArrayList;
import java.util.List;

public class TrailsEntity {
    private List<PointEntity> trails = new ArrayList<>();
    private int trailType;
    private int color;

    public List<PointEntity> getTrails() {
        return trails;
    }

    public void setTrails(List<PointEntity> trails) {
        this.trails = trails;
    }

    public int getTrailType() {
        return trailType;
    }

    public void setTrailType(int trailType) {
        this.trailType = trailType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
