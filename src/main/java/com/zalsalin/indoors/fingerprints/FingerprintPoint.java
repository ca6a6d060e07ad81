package com.zalsalin.indoors.fingerprints;

import com.zalsalin.indoors.b.GeoPoint;

/** Position associated with a grid cell */
public class FingerprintPoint {
    public final Grid grid;
    public int row;
    public int column;
    public int index;

    /** Create a point associated with "grid", at (0,0) */
    public FingerprintPoint(Grid grid) {
        this.grid = grid;
        this.row = 0;
        this.column = 0;
        this.index = 0;
    }

    /** Create a point associated with "grid", at row "r" and column "c" */
    public FingerprintPoint(Grid grid, int r, int c) {
        this.grid = grid;
        setCell(r, c);
    }

    /** Create a point associated with "grid", with the given index and the row/column corresponding to it. */
    public FingerprintPoint(Grid grid, int index) {
        this.grid = grid;
        setIndex(index);
    }

    /** Create a point, corresponding to a particular position, associated with a grid. */
    public FingerprintPoint(Grid grid, double lat, double lng) {
        this.grid = grid;
        setPosition(lat, lng);
    }

    /** Change the grid position to the one corresponding to the given geographic location. */
    public void setPosition(double lat, double lng) {
        // Row comes from the latitude (Y) offset and column from the longitude (X) offset,
        // truncated toward zero. A position south or west of the origin within one cell still
        // lands in row or column 0. Outside the grid, index becomes -1.
        row = (int)(grid.projection.latToY(lat) / grid.cellSize);
        column = (int)(grid.projection.lngToX(lng) / grid.cellSize);
        index = grid.indexOf(row, column);
    }

    /** The geographic position of this grid point */
    public GeoPoint getPosition() {
        return grid.cellCenter(index);
    }

    /** Change the index of this point; the row and column is adjusted as well. */
    public void setIndex(int index) {
        // Row-major decoding. With 10 columns, index 37 gives row 3 and column 7.
        row = index / grid.columns;
        column = index - (row * grid.columns);
        // Recomputed through indexOf rather than copied, so an out-of-range input index is stored
        // as -1.
        this.index = grid.indexOf(row, column);
    }

    /**
     * Move the point to a new location in the grid; the index is adjusted.
     *
     * @param row new row for the point
     * @param col new column for the point
     */
    public void setCell(int row, int col) {
        this.row = row;
        column = col;
        // Row and column are kept even when they fall outside the grid; only index marks that
        // case, as -1.
        index = grid.indexOf(row, column);
    }

    /**
     * The distance in meters to another point.
     *
     * @param other the other point
     * @return distance in meters
     */
    public float distanceTo(FingerprintPoint other) {
        // Euclidean distance in cell units scaled by cellSize. Cells 3 rows and 4 columns apart at
        // a 2 m cell size are 10 m apart.
        return (float) (grid.cellSize * Math.sqrt((row - other.row) * (row - other.row) + (column - other.column) * (column - other.column)));
    }

    public float distanceToCell(int otherRow, int otherCol) {
        return (float) (grid.cellSize * Math.sqrt((row - otherRow) * (row - otherRow) + (column - otherCol) * (column - otherCol)));
    }

    /**
     * Collect the cell indices for cells at a particular distance from this point; ignores
     * the grid edges, and will only return valid cell indices.
     *
     * @param d distance in cells from this point
     * @param cellIndices cells at the given distance
     *
     * @return number of neighboring cells found
     */
    int collectNeighbors(int d, int[] cellIndices) {
        // The cells found form the square ring at Chebyshev distance d. The array must hold up to
        // 8*d entries, or 1 when d is 0.
        int n = 0;

        if(d == 0) {
            if(this.index != -1) {
                cellIndices[n++] = this.index;
            }
        } else {

            // cells along the four sides, without the corners
            for(int x=1-d; x<d; x++) {
                int index;

                index = grid.indexOf(row + x, column - d);
                if(index != -1) {
                    cellIndices[n++] = index;
                }
                index = grid.indexOf(row + x, column + d);
                if(index != -1) {
                    cellIndices[n++] = index;
                }

                index = grid.indexOf(row - d, column + x);
                if(index != -1) {
                    cellIndices[n++] = index;
                }
                index = grid.indexOf(row + d, column + x);
                if(index != -1) {
                    cellIndices[n++] = index;
                }
            }

            // cell in corners
            int index;
            index = grid.indexOf(row - d, column - d);
            if(index != -1) {
                cellIndices[n++] = index;
            }
            index = grid.indexOf(row - d, column + d);
            if(index != -1) {
                cellIndices[n++] = index;
            }
            index = grid.indexOf(row + d, column - d);
            if(index != -1) {
                cellIndices[n++] = index;
            }
            index = grid.indexOf(row + d, column + d);
            if(index != -1) {
                cellIndices[n++] = index;
            }
        }

        return n;
    }

    @Override
    public String toString() {
        return String.format("%d, %d (%d)", row, column, index);
    }

    /**
     * A rectangular grid, associated with a projection so geographic positions can be
     * translated to grid cell index/row/column.
     */
    public static class Grid {
        public final GeoProjection projection;
        public final int columns;
        public final int rows;
        public final double cellSize;

        /** Create a grid with N rows, M columns, each cell spanning the given size (meters) */
        public Grid(GeoProjection projection, int numCols, int numRows, double cellSize) {
            this.projection = projection;
            this.columns = numCols;
            this.rows = numRows;
            this.cellSize = cellSize;
        }

        /** Create a grid of sufficient size to span the given width and height */
        public Grid(GeoProjection projection, double width, double height, double cellSize) {
            this.projection = projection;
            // The +1 leaves room for the partial cell at the far edge. A width of 10 m with 3 m
            // cells gives 4 columns.
            this.columns = (int)(width / cellSize) +1;
            this.rows = (int)(height / cellSize) +1;
            this.cellSize = cellSize;
        }

        public int cellCount() {
            return columns * rows;
        }

        public int indexOf(int row, int column) {
            // Every out-of-range row or column maps to -1. Callers test for -1 instead of catching
            // an exception.
            if(row < 0 || row >= rows || column < 0 || column >= columns) return -1;
            return row * columns + column;
        }

        public GeoPoint cellCenter(int cellIndex) {
            int r, c;
            r = cellIndex / columns;
            c = cellIndex - r * columns;
            // The half-cell offset returns the middle of the cell rather than its corner.
            return new GeoPoint(projection.xToLat(r * cellSize + (cellSize / 2)), projection.yToLng(c * cellSize + (cellSize / 2)));
        }

        @Override
        public String toString() {
            return String.format("%d x %d, size %.1f", columns, rows, cellSize);
        }

    }

}
