/*
 * Precomputes cumulative segment lengths, so any arc length maps to a point or a direction by
 * finding its segment and interpolating linearly. nearest projects a point onto every segment to
 * find the closest arc length. The engine places balls through pointAt by their s and uses nearest
 * to test whether a shot lies on the rail. The rail also carries the chain's normal speed.
 */
package com.supers.marble.adventurer.engine;

import com.badlogic.gdx.math.Vector2;

import java.util.Vector;

/** A polyline path of {x, y} nodes from its start to the hole; places on it are arc lengths. */
public class Rail {
    private final float[] xs, ys, cum;
    private float normalSpeed = 30;

    public Rail(Vector<double[]> nodes) {
        int n = nodes.size();
        xs = new float[n];
        ys = new float[n];
        cum = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = (float) nodes.get(i)[0];
            ys[i] = (float) nodes.get(i)[1];
            if (i > 0) {
                // cum[i] is the path length from node 0 to node i, and cum[0] stays 0. Example:
                // nodes (0,0), (3,4), (3,10) give 0, 5, 11.
                cum[i] = cum[i - 1] + Vector2.dst(xs[i - 1], ys[i - 1], xs[i], ys[i]);
            }
        }
    }

    public void changeNormalSpeed(float speed) {
        normalSpeed = speed;
    }

    public float getNormalSpeed() {
        return normalSpeed;
    }

    public float length() {
        return cum[cum.length - 1];
    }

    /**
     * Returns the end index of the first segment whose cum reaches s, clamped to 1..n-1, so an s
     * outside the rail uses the first or last segment. It then steps back over zero-length
     * segments. Example: s = 7 with cum 0, 5, 11 gives 2.
     */
    private int segment(float s) {
        int i = 1;
        while (i < cum.length - 1 && cum[i] < s) {
            i++;
        }
        while (i > 1 && cum[i] - cum[i - 1] <= 0) {
            i--;
        }
        return i;
    }

    /** The point at arc length s (before the start or past the end it goes on straight). */
    public Vector2 pointAt(float s, Vector2 out) {
        int i = segment(s);
        // t leaves 0..1 when s lies before the start or past the end, which extends the end
        // segments. The 1e-4 floor keeps a zero-length segment from dividing by zero. Example: s =
        // 8 on the nodes above gives t = 0.5 and the point (3, 7).
        float l = Math.max(cum[i] - cum[i - 1], 1e-4f), t = (s - cum[i - 1]) / l;
        return out.set(xs[i - 1] + (xs[i] - xs[i - 1]) * t, ys[i - 1] + (ys[i] - ys[i - 1]) * t);
    }

    /** The unit direction of travel at arc length s. */
    public Vector2 tangentAt(float s, Vector2 out) {
        int i = segment(s);
        // Uses the same segment as pointAt, so the tangent is constant along a segment and jumps
        // at each node.
        return out.set(xs[i] - xs[i - 1], ys[i] - ys[i - 1]).nor();
    }

    /** Arc length of the point of the rail nearest (x, y); dist[0] gets the distance. */
    public float nearest(float x, float y, float[] dist) {
        float best = Float.MAX_VALUE, bs = 0;
        for (int i = 1; i < xs.length; i++) {
            float dx = xs[i] - xs[i - 1], dy = ys[i] - ys[i - 1], l2 = dx * dx + dy * dy;
            // Clamped projection parameter of the point onto the segment; a zero-length segment
            // projects to its start.
            float t = l2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - xs[i - 1]) * dx + (y - ys[i - 1]) * dy) / l2));
            float d = Vector2.dst(x, y, xs[i - 1] + dx * t, ys[i - 1] + dy * t);
            // The comparison is strict, so on a tie the earlier segment is kept.
            if (d < best) {
                best = d;
                bs = cum[i - 1] + (cum[i] - cum[i - 1]) * t;
            }
        }
        dist[0] = best;
        return bs;
    }
}
