// Replacement for the pen SDK's writing board (not served): a View that draws what it is given:
// pen dots in device units (turned into its landscape frame when its interface says horizontal),
// touch writing when setIsTouchWrite(true), and trails to show or replay. The ink lives in the
// public child mPenDrawSimplifyView, which screens snapshot. The board reports to the
// PenTrajectoryInterface it is given, or else to the one its Context implements.
package cn.renrador.views.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.renrador.model.entity.note.PointEntity;
import cn.renrador.model.entity.note.TrailsEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.model.DragonSetting;

public class PenTrajectoryView extends FrameLayout {
    public enum BoardEvent {
        BOARD_AREA_COMPLETE
    }

    public interface PenTrajectoryInterface {
        long getCurrUserId();

        float getIsPenRubber();

        float getIsRubber();

        boolean getIsHorizontal();

        boolean getUnlimitHorizontal();

        boolean getIsPressure();

        boolean getIsOriginTopLeft();

        String getNoteKey();

        String getNewNoteName();

        boolean onEvent(BoardEvent event, Object data);

        boolean onMessage(String message, Object data);

        void onPageInfoUpdated(String info);

        DeviceType getDeviceType();

        float getPenWeight();

        int getPenColor();

        void onTouchOutPoint(float x, float y, int pressure, byte state, int pointerId);
    }

    /** The device type whose frame the board draws in. */
    public static class FrameSize {
        private final DeviceType deviceType;

        FrameSize(DeviceType deviceType) {
            this.deviceType = deviceType;
        }

        public DeviceType getDeviceType() {
            return deviceType;
        }
    }

    private static final int PEN_DOWN = 0x11;
    private static final int PEN_UP = 0x10;

    /** One stroke in view pixels. */
    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;
        boolean empty = true;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }

        void add(float x, float y) {
            if (empty) {
                path.moveTo(x, y);
                path.lineTo(x + 0.1f, y);
                empty = false;
            } else {
                path.lineTo(x, y);
            }
        }
    }

    public final View mPenDrawSimplifyView;
    private final List<Stroke> ink = new ArrayList<>();
    private final List<Stroke> trailStrokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Stroke current;
    private PenTrajectoryInterface boardInterface;
    private DeviceType frameType;
    private boolean touchWrite;
    private boolean loadIgnorePhoto;
    private int penIcon;
    private int playSpeed = 50;
    private float penWidth;
    private boolean trailsLoading;
    private boolean areaPending;
    private List<TrailsEntity> replay;
    private int replayStroke;
    private int replayPoint;

    public PenTrajectoryView(Context context) {
        this(context, null);
    }

    public PenTrajectoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        mPenDrawSimplifyView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                drawStrokes(canvas, trailStrokes);
                drawStrokes(canvas, ink);
            }
        };
        addView(mPenDrawSimplifyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void drawStrokes(Canvas canvas, List<Stroke> strokes) {
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
    }

    private PenTrajectoryInterface board() {
        if (boardInterface != null) {
            return boardInterface;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof PenTrajectoryInterface)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof PenTrajectoryInterface ? (PenTrajectoryInterface) context : null;
    }

    public void setPenTrajectoryInterface(Context context, PenTrajectoryInterface penTrajectoryInterface) {
        boardInterface = penTrajectoryInterface;
    }

    public void setIsTouchWrite(boolean touchWrite) {
        this.touchWrite = touchWrite;
    }

    public boolean isTouchWrite() {
        return touchWrite;
    }

    public void setLoadIgnorePhoto(boolean loadIgnorePhoto) {
        this.loadIgnorePhoto = loadIgnorePhoto;
    }

    public void setPenIcon(int penIcon) {
        this.penIcon = penIcon;
    }

    public void setPlaySpeed(int playSpeed) {
        this.playSpeed = Math.max(1, playSpeed);
    }

    public void setBoardBackgroundColor(int color) {
        mPenDrawSimplifyView.setBackgroundColor(color);
    }

    public void setBezierSetting(DragonSetting setting) {
        penWidth = setting.getPenWidth();
    }

    public int getDrawAreaWidth() {
        return mPenDrawSimplifyView.getWidth();
    }

    public int getDrawAreaHeight() {
        return mPenDrawSimplifyView.getHeight();
    }

    public FrameSize getFrameSizeObject() {
        return new FrameSize(frameType());
    }

    private DeviceType frameType() {
        if (frameType != null) {
            return frameType;
        }
        PenTrajectoryInterface board = board();
        DeviceType type = board == null ? null : board.getDeviceType();
        return type == null ? DeviceType.C7 : type;
    }

    /** Pixels per device unit, with the device frame turned to the board's orientation. */
    private float scale(DeviceType type) {
        float longSide = Math.max(type.getWidth(), type.getHeight());
        float shortSide = Math.min(type.getWidth(), type.getHeight());
        float w = Math.max(1, getDrawAreaWidth());
        float h = Math.max(1, getDrawAreaHeight());
        return w >= h ? Math.min(w / longSide, h / shortSide) : Math.min(w / shortSide, h / longSide);
    }

    private int penColor() {
        PenTrajectoryInterface board = board();
        return board == null ? Color.BLACK : board.getPenColor();
    }

    private float strokeWidth(DeviceType type, float deviceWidth) {
        PenTrajectoryInterface board = board();
        float width = deviceWidth > 0 ? deviceWidth : penWidth > 0 ? penWidth : board == null ? 30 : board.getPenWeight();
        return Math.max(3f, width * scale(type) * 4);
    }

    /** Lays out the board, then reports BOARD_AREA_COMPLETE. */
    public void initDrawArea() {
        if (areaPending) {
            return;
        }
        areaPending = true;
        Runnable ready = new Runnable() {
            @Override
            public void run() {
                if (getDrawAreaWidth() == 0 || getDrawAreaHeight() == 0) {
                    postDelayed(this, 16);
                    return;
                }
                areaPending = false;
                PenTrajectoryInterface board = board();
                if (board != null) {
                    board.onEvent(BoardEvent.BOARD_AREA_COMPLETE, null);
                }
            }
        };
        post(ready);
    }

    /** Lays out the board showing these trails. */
    public void initDrawArea(List<TrailsEntity> trails) {
        loadTrails(trails);
        initDrawArea();
    }

    public void initTrailsManage(Object trailsManage, Object noteManage) {
        trailStrokes.clear();
        mPenDrawSimplifyView.invalidate();
    }

    /** Starts a new block of writing: a stroke in progress ends. */
    public void beginBlock() {
        current = null;
    }

    /** A dot in device units of the given type; state 0x11 with pressure draws, anything else lifts. */
    public void drawDevicePoint(DeviceType type, int x, int y, int pressure, byte state) {
        if (type != null) {
            frameType = type;
        }
        DeviceType frame = frameType();
        PenTrajectoryInterface board = board();
        if (board != null && board.getIsHorizontal()) {
            // The portrait frame it is given, turned a quarter turn clockwise.
            int portraitX = x;
            x = Math.max(frame.getWidth(), frame.getHeight()) - y;
            y = portraitX;
        }
        if (state == PEN_DOWN && pressure > 0) {
            if (current == null) {
                current = new Stroke(penColor(), strokeWidth(frame, 0));
                ink.add(current);
            }
            float scale = scale(frame);
            current.add(x * scale, y * scale);
            mPenDrawSimplifyView.invalidate();
        } else {
            current = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchWrite) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        int pressure = Math.max(1, (int) (event.getPressure() * 1000));
        PenTrajectoryInterface board = board();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    current = new Stroke(penColor(), strokeWidth(frameType(), 0));
                    ink.add(current);
                }
                current.add(x, y);
                mPenDrawSimplifyView.invalidate();
                if (board != null) {
                    board.onTouchOutPoint(x, y, pressure, (byte) PEN_DOWN, event.getPointerId(0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                if (board != null) {
                    board.onTouchOutPoint(x, y, 0, (byte) PEN_UP, event.getPointerId(0));
                }
                return true;
            default:
                return true;
        }
    }

    private Stroke trailStroke(TrailsEntity trail, DeviceType type) {
        float width = trail.getTrails().isEmpty() ? 0 : trail.getTrails().get(0).getWidth();
        Stroke stroke = new Stroke(trail.getColor() != 0 ? trail.getColor() : penColor(), strokeWidth(type, width));
        trailStrokes.add(stroke);
        return stroke;
    }

    /** Shows the trails at once. */
    public void loadTrails(List<TrailsEntity> trails) {
        if (trails == null) {
            return;
        }
        DeviceType type = frameType();
        float scale = scale(type);
        for (TrailsEntity trail : trails) {
            Stroke stroke = trailStroke(trail, type);
            for (PointEntity point : trail.getTrails()) {
                stroke.add(point.getX() * scale, point.getY() * scale);
            }
        }
        mPenDrawSimplifyView.invalidate();
    }

    /** Replays the trails point by point when animated, else shows them at once. */
    public void loadTrails(List<TrailsEntity> trails, boolean animated) {
        if (!animated) {
            loadTrails(trails);
            return;
        }
        removeCallbacks(replayStep);
        replay = trails == null ? new ArrayList<>() : new ArrayList<>(trails);
        replayStroke = 0;
        replayPoint = 0;
        trailsLoading = true;
        post(replayStep);
    }

    private final Runnable replayStep = new Runnable() {
        @Override
        public void run() {
            DeviceType type = frameType();
            float scale = scale(type);
            int budget = Math.max(1, playSpeed / 10);
            while (budget-- > 0 && replayStroke < replay.size()) {
                TrailsEntity trail = replay.get(replayStroke);
                if (replayPoint == 0) {
                    trailStroke(trail, type);
                }
                if (replayPoint < trail.getTrails().size()) {
                    PointEntity point = trail.getTrails().get(replayPoint++);
                    trailStrokes.get(trailStrokes.size() - 1).add(point.getX() * scale, point.getY() * scale);
                } else {
                    replayStroke++;
                    replayPoint = 0;
                }
            }
            mPenDrawSimplifyView.invalidate();
            if (replayStroke < replay.size()) {
                postDelayed(this, 16);
            } else {
                trailsLoading = false;
            }
        }
    };

    public boolean getIsTrailsLoading() {
        return trailsLoading;
    }

    /** Removes the trails, keeping what was written. */
    public void cleanTrail() {
        removeCallbacks(replayStep);
        trailsLoading = false;
        trailStrokes.clear();
        mPenDrawSimplifyView.invalidate();
    }

    /** Removes everything on the board. */
    public void cleanScreen() {
        cleanTrail();
        ink.clear();
        current = null;
        mPenDrawSimplifyView.invalidate();
    }

    public void dispose() {
        cleanScreen();
        removeCallbacks(null);
    }
}
