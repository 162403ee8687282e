// Replacement for the pen SDK's grip states (not served): what the pen reports of how it is held.
package cn.renrador.pen.model;

public enum PerformAction {
    DRAGON_POINT_SATE_RIGHT(1),
    DRAGON_POINT_SATE_RIGHT_ATYPIA(2),
    DRAGON_POINT_SATE_WRONG(3),
    DRAGON_POINT_SATE_WRONG_ATYPIA(4),
    DRAGON_DEVICE_LOWPOWER(5),
    DRAGON_DEVICE_LOWPOWER_ATYPIA(6);

    private final int action;

    PerformAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
