package com.valmevia.pzb.camera.utils

import android.graphics.Point

private const val MAX_ANGLE_OFFSET = 30.0

/**
 * 判断四个点（按顺序围成的四边形）是否为近似直角四边形: each corner's angle must be within
 * MAX_ANGLE_OFFSET degrees of 90. Fewer than four points, or two points on one spot, are refused.
 */
fun isOrthogon(points: Array<out Point>?): Boolean {
    if (points == null || points.size != 4) {
        return false
    }
    val limit = Math.cos(Math.toRadians(90.0 - MAX_ANGLE_OFFSET))
    for (i in 0 until 4) {
        val corner = points[i]
        val prev = points[(i + 3) % 4]
        val next = points[(i + 1) % 4]
        val ax = (prev.x - corner.x).toDouble()
        val ay = (prev.y - corner.y).toDouble()
        val bx = (next.x - corner.x).toDouble()
        val by = (next.y - corner.y).toDouble()
        val lengths = Math.hypot(ax, ay) * Math.hypot(bx, by)
        if (lengths == 0.0) {
            return false
        }
        // |cos| of the corner angle; 0 is a right angle
        if (Math.abs((ax * bx + ay * by) / lengths) > limit) {
            return false
        }
    }
    return true
}

@JvmName("isOrthogonPoints")
fun Array<out Point>?.isOrthogon(): Boolean = isOrthogon(this)
