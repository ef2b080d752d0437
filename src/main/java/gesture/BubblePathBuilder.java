/*
 * Builds a path of two circles joined by the lines tangent to both, for drawing a stretched
 * bubble. One Path and two RectF bounds are reused on every call. So the returned path is
 * overwritten by the next call and one instance serves one drawer at a time.
 */
package gesture;

import android.graphics.Path;
import android.graphics.RectF;

public final class BubblePathBuilder {
    public final RectF innerBounds = new RectF();
    public final RectF outerBounds = new RectF();
    public final Path path = new Path();

    // two circles joined by their outer tangent lines
    public Path buildConnectorPath(float cx0, float cy0, float r0, float cx1, float cy1, float r1) {
        Path path2 = this.path;
        // rewind clears the previous shape so each call starts empty.
        path2.rewind();
        double dx = (double) (cx1 - cx0);
        double dy = (double) (cy1 - cy0);
        double distance = Math.hypot(dx, dy);
        // Coincident centres give no direction to join along, so the empty path is returned.
        if (Double.compare(0.0d, distance) == 0) {
            return path2;
        }
        double baseAngle = Math.atan2(dy, dx);
        // delta turns the tangent points to allow for unequal radii; equal radii give 0, which
        // puts the points at right angles to the centre line. asin needs |r1 - r0| <= distance, or
        // the angle is NaN.
        double delta = Math.asin(((double) (r1 - r0)) / distance);
        // theta0 = base - (pi/2 + delta) and theta1 = base + (pi/2 + delta). For centres (0,0) and
        // (10,0) with radius 2 both times, the tangent points are (0,-2), (0,2), (10,-2) and
        // (10,2).
        float cos_theta0 = (float) Math.cos(baseAngle - (1.5707963267948966d + delta));
        float sin_theta0 = (float) Math.sin(baseAngle - (1.5707963267948966d + delta));
        float cos_theta1 = (float) Math.cos(baseAngle + (1.5707963267948966d + delta));
        float sin_theta1 = (float) Math.sin(baseAngle + (1.5707963267948966d + delta));
        float px0 = (cos_theta0 * r0) + cx0;
        float py0 = (sin_theta0 * r0) + cy0;
        float px1 = (cos_theta1 * r0) + cx0;
        float py1 = (r0 * sin_theta1) + cy0;
        float px2 = (cos_theta0 * r1) + cx1;
        float py2 = (r1 * sin_theta0) + cy1;
        float px3 = (cos_theta1 * r1) + cx1;
        float py3 = (r1 * sin_theta1) + cy1;
        // Radians are turned into degrees for arcTo; startAngle1 is 2·delta in degrees.
        float startAngle0 = (float) (57.29577951308232d * (baseAngle - (1.5707963267948966d + delta)));
        float startAngle1 = (float) (delta * 2.0d * 57.29577951308232d);
        // Setting a point rectangle and insetting by the negative radius gives the square that
        // bounds each circle.
        this.outerBounds.set(cx0, cy0, cx0, cy0);
        this.outerBounds.inset(-r0, -r0);
        this.innerBounds.set(cx1, cy1, cx1, cy1);
        this.innerBounds.inset(-r1, -r1);
        path2.moveTo(cx0, cy0);
        // The first circle is swept by -180 + 2·delta degrees from theta0 and the second by 180 +
        // 2·delta. In the equal-radius example, both start at -90 degrees and sweep opposite half
        // circles.
        path2.arcTo(this.outerBounds, startAngle0, -180.0f + startAngle1);
        path2.moveTo(cx1, cy1);
        path2.arcTo(this.innerBounds, startAngle0, startAngle1 + 180.0f);
        // The closed polygon through both centres and all four tangent points fills the band
        // between the arcs.
        path2.moveTo(px0, py0);
        path2.lineTo(cx0, cy0);
        path2.lineTo(px1, py1);
        path2.lineTo(px3, py3);
        path2.lineTo(cx1, cy1);
        path2.lineTo(px2, py2);
        path2.close();
        return path2;
    }
}
