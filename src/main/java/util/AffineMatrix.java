package util;

/**
 * A 3x3 projective transform between quadrilaterals.
 */
public final class AffineMatrix {
    /**
     * Each output coordinate k (0 = x, 1 = y, 2 = homogeneous w) is m0k·u + m1k·v + m2k, so m02
     * and m12 hold the perspective terms and are 0 for a purely affine map.
     */
    public final float m00, m01, m02, m10, m11, m12, m20, m21, m22;

    /**
     * Arguments come grouped by output coordinate (x coefficients, then y, then w), not in field
     * order; passing them in field order would transpose the matrix.
     */
    public AffineMatrix(
        final float m00, final float m10, final float m20,
        final float m01, final float m11, final float m21,
        final float m02, final float m12, final float m22
    ) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;
        this.m20 = m20;
        this.m21 = m21;
        this.m22 = m22;
    }

    /**
     * Builds the transform that maps the first quadrilateral onto the
     * second one.
     *
     * @param fromX0 first corner X of the source quadrilateral
     * @param fromY0 first corner Y of the source quadrilateral
     * @param fromX1 second corner X of the source quadrilateral
     * @param fromY1 second corner Y of the source quadrilateral
     * @param fromX2 third corner X of the source quadrilateral
     * @param fromY2 third corner Y of the source quadrilateral
     * @param fromX3 fourth corner X of the source quadrilateral
     * @param fromY3 fourth corner Y of the source quadrilateral
     * @param toX0 first corner X of the target quadrilateral
     * @param toY0 first corner Y of the target quadrilateral
     * @param toX1 second corner X of the target quadrilateral
     * @param toY1 second corner Y of the target quadrilateral
     * @param toX2 third corner X of the target quadrilateral
     * @param toY2 third corner Y of the target quadrilateral
     * @param toX3 fourth corner X of the target quadrilateral
     * @param toY3 fourth corner Y of the target quadrilateral
     */
    public static AffineMatrix multiply(
        final float fromX0, final float fromY0, final float fromX1, final float fromY1,
        final float fromX2, final float fromY2, final float fromX3, final float fromY3,
        final float toX0, final float toY0, final float toX1, final float toY1,
        final float toX2, final float toY2, final float toX3, final float toY3
    ) {
        // Maps source corners to the unit square (inverted source), then the unit square to the
        // target. The adjugate stands in for the inverse because a projective transform is
        // unchanged by a uniform scale, so no division by the determinant is needed.
        final AffineMatrix source = AffineMatrix.fromPoints(
            fromX0, fromY0, fromX1, fromY1, fromX2, fromY2, fromX3, fromY3
        );
        // Cofactors of the source transform; transposed they form its adjugate,
        // which inverts it up to a scale factor.
        final float cof00 = source.m11 * source.m22 - source.m12 * source.m21;
        final float cof01 = source.m12 * source.m20 - source.m10 * source.m22;
        final float cof02 = source.m10 * source.m21 - source.m11 * source.m20;
        final float cof10 = source.m02 * source.m21 - source.m01 * source.m22;
        final float cof11 = source.m22 * source.m00 - source.m02 * source.m20;
        final float cof12 = source.m20 * source.m01 - source.m21 * source.m00;
        final float cof20 = source.m01 * source.m12 - source.m02 * source.m11;
        final float cof21 = source.m02 * source.m10 - source.m12 * source.m00;
        final float cof22 = source.m00 * source.m11 - source.m01 * source.m10;

        final AffineMatrix target = AffineMatrix.fromPoints(
            toX0, toY0, toX1, toY1, toX2, toY2, toX3, toY3
        );
        // Matrix product of target and the adjugate of source, so a point goes through the
        // inverted source first and then through target.
        return new AffineMatrix(
            target.m20 * cof20 + (target.m10 * cof10 + target.m00 * cof00),
            target.m20 * cof21 + (target.m10 * cof11 + target.m00 * cof01),
            target.m20 * cof22 + (target.m10 * cof12 + target.m00 * cof02),
            target.m21 * cof20 + (target.m11 * cof10 + target.m01 * cof00),
            target.m21 * cof21 + (target.m11 * cof11 + target.m01 * cof01),
            target.m21 * cof22 + (target.m11 * cof12 + target.m01 * cof02),
            cof20 * target.m22 + (cof10 * target.m12 + cof00 * target.m02),
            cof21 * target.m22 + (cof11 * target.m12 + cof01 * target.m02),
            target.m22 * cof22 + (target.m12 * cof12 + target.m02 * cof02)
        );
    }

    /**
     * Derives the transform mapping the unit square onto the
     * quadrilateral with the given corners.
     *
     * @param startX start X
     * @param startY start Y
     * @param endX end X
     * @param endY end Y
     * @param startPerpX start perpendicular X
     * @param startPerpY start perpendicular Y
     * @param endPerpX end perpendicular X
     * @param endPerpY end perpendicular Y
     */
    public static AffineMatrix fromPoints(
        final float startX, final float startY,
        final float endX, final float endY,
        final float startPerpX, final float startPerpY,
        final float endPerpX, final float endPerpY
    ) {
        // recA is x0 − x1 + x2 − x3 and recB the same for y; both are zero exactly when the
        // corners form a parallelogram.
        final float recA = startX - endX + startPerpX - endPerpX;
        final float recB = startY - endY + startPerpY - endPerpY;
        // Parallelogram: no perspective terms. The unit square (0,0),(1,0),(1,1),(0,1) gives recA
        // = recB = 0 and the identity matrix.
        if (recA == 0 && recB == 0) {
            return new AffineMatrix(
                endX - startX, startPerpX - endX, startX,
                endY - startY, startPerpY - endY, startY,
                0, 0, 1
            );
        }
        // Edge vectors from the third corner to the second and fourth; detReal is their cross
        // product.
        final float m00 = endX - startPerpX;
        final float m01 = endPerpX - startPerpX;
        final float m10 = endY - startPerpY;
        final float m11 = endPerpY - startPerpY;
        final float detReal = m00 * m11 - m01 * m10;
        // Cramer's rule for the two perspective coefficients of the 2x2 system.
        final float roughU = (m11 * recA - m01 * recB) / detReal;
        final float roughV = (m00 * recB - recA * m10) / detReal;
        // Corner 0 is the translation. Each edge term is scaled by (1 + perspective term) so that
        // (u,v) = (1,0) lands on corner 1 after dividing by w = roughU + 1.
        return new AffineMatrix(
            (roughU * endX) + (endX - startX),
            (roughV * endPerpX) + (endPerpX - startX),
            startX,
            (roughU * endY) + (endY - startY),
            (roughV * endPerpY) + (endPerpY - startY),
            startY, roughU, roughV, 1
        );
    }
}
