/*
 * Builds straight-edged collage grids for one to nine photos by splitting areas with rows and
 * columns cuts. getAreaCount maps the kind to an area count, and build uses that count, not the
 * kind, to pick a buildN method, which then branches on the theme. Each cut splits one area at
 * positions measured on the whole frame from 0 to 1, puts the new pieces right after it and shifts
 * later indexes up. Each builder must therefore produce exactly getAreaCount areas, and later cuts
 * must use the shifted indexes.
 */
package d7;

import e7.PuzzleLayout;

/**
 * Straight grid layouts. The kind selects the number of photos:
 *
 * <pre>
 * kind   4  7  2  1   6  5   0  3
 * areas  1  3  4  5   6  7   8  9
 * themes 6  6  8  17  12 9   11 8
 * </pre>
 *
 * An unknown theme gives theme 0, an unknown kind a single area.
 */
public class PuzzleTemplateItem extends PuzzleLayout {

    /**
     * Thirds as floats. The nine-area theme 5 also uses 2f/9f and 4f/9f, which are thirds of T2.
     */
    private static final float T1 = 1f / 3f;
    private static final float T2 = 2f / 3f;

    /**
     * Chooses only the area count; it is kept so that copy can make an equal layout.
     */
    private final int kind;

    public PuzzleTemplateItem(int theme, int kind) {
        super(theme);
        this.kind = kind;
    }

    /**
     * Kinds do not follow the area order. Kind 4, like any unmatched kind such as 8 or -1, falls
     * to the single-area default.
     */
    @Override
    public int getAreaCount() {
        switch (kind) {
            case 7:
                return 3;
            case 2:
                return 4;
            case 1:
                return 5;
            case 6:
                return 6;
            case 5:
                return 7;
            case 0:
                return 8;
            case 3:
                return 9;
            default:
                return 1;
        }
    }

    @Override
    public PuzzleLayout copy() {
        return new PuzzleTemplateItem(theme, kind);
    }

    @Override
    protected void build() {
        switch (getAreaCount()) {
            case 3:
                buildThree();
                break;
            case 4:
                buildFour();
                break;
            case 5:
                buildFive();
                break;
            case 6:
                buildSix();
                break;
            case 7:
                buildSeven();
                break;
            case 8:
                buildEight();
                break;
            case 9:
                buildNine();
                break;
            // Unknown kinds reach this branch through the 1-area default in getAreaCount.
            default:
                buildOne();
                break;
        }
    }

    /** One photo in frames of different proportions. */
    private void buildOne() {
        switch (theme) {
            case 1: // landscape band
                // frame takes left, top, right and bottom fractions: here the full width and 0.125
                // to 0.875 of the height, a 1 x 0.75 box.
                frame(0, 0f, 0.125f, 1f, 0.875f);
                break;
            case 2: // portrait band
                frame(0, 0.125f, 0f, 0.875f, 1f);
                break;
            case 3: // even border
                frame(0, 0.1f, 0.1f, 0.9f, 0.9f);
                break;
            case 4: // instant-photo border, wide at the bottom
                // The sides and top have 0.06 borders and the bottom has 0.2 (1 - 0.8), more than
                // three times the others.
                frame(0, 0.06f, 0.06f, 0.94f, 0.8f);
                break;
            case 5: // wide band
                frame(0, 0f, 0.25f, 1f, 0.75f);
                break;
            // Theme 0 and unknown themes make no call, so the single area is the whole frame.
            default:
                break;
        }
    }

    private void buildThree() {
        switch (theme) {
            case 1: // three rows
                rows(0, T1, T2);
                break;
            case 2: // big left, two right
                columns(0, 0.5f);
                // After columns(0, 0.5f), area 0 is the left half and 1 the right; splitting 1
                // gives left, right top and right bottom.
                rows(1, 0.5f);
                break;
            case 3: // two left, big right
                columns(0, 0.5f);
                // Splitting area 0 instead cuts the left half into 0 and 1 and pushes the right
                // half to 2.
                rows(0, 0.5f);
                break;
            case 4: // big top, two below
                rows(0, 0.5f);
                columns(1, 0.5f);
                break;
            case 5: // two on top, big bottom
                rows(0, 0.5f);
                columns(0, 0.5f);
                break;
            default: // three columns
                columns(0, T1, T2);
                break;
        }
    }

    private void buildFour() {
        switch (theme) {
            case 1: // four columns
                // Three cuts on area 0 give four equal columns at once.
                columns(0, 0.25f, 0.5f, 0.75f);
                break;
            case 2: // four rows
                rows(0, 0.25f, 0.5f, 0.75f);
                break;
            case 3: // big left, three right
                columns(0, 0.5f);
                // The right half is area 1, and T1 and T2 split its full height into three equal
                // cells.
                rows(1, T1, T2);
                break;
            case 4: // three left, big right
                columns(0, 0.5f);
                rows(0, T1, T2);
                break;
            case 5: // big top, three below
                rows(0, 0.6f);
                // The bottom band from 0.6 to 1 is area 1. Its cuts are measured on the whole
                // width, so T1 and T2 give three equal cells.
                columns(1, T1, T2);
                break;
            case 6: // three on top, big bottom
                rows(0, 0.4f);
                columns(0, T1, T2);
                break;
            case 7: // offset halves
                columns(0, 0.5f);
                rows(0, T1);
                // The right half has been pushed to 2 by the new left piece. It is cut at two
                // thirds while the left is cut at one third, so the seams do not meet.
                rows(2, T2);
                break;
            default: // two by two
                rows(0, 0.5f);
                columns(0, 0.5f);
                // The bottom half is index 2 by the time its cut runs, because splitting area 0
                // added index 1.
                columns(2, 0.5f);
                break;
        }
    }

    private void buildFive() {
        switch (theme) {
            case 1: // rows of three and two
                rows(0, 0.5f);
                columns(0, T1, T2);
                // The top row's cells are 0 to 2 and the bottom half shifts to 3, which is then
                // halved: 3 + 2 = 5.
                columns(3, 0.5f);
                break;
            case 2: // columns of two and three
                columns(0, 0.5f);
                rows(0, 0.5f);
                // The left half becomes 0 and 1, so the right half moves to 2 and gets three
                // cells.
                rows(2, T1, T2);
                break;
            case 3: // columns of three and two
                columns(0, 0.5f);
                rows(0, T1, T2);
                // The left half is split into thirds (0 to 2), so the right half is area 3.
                rows(3, 0.5f);
                break;
            case 4: // five columns
                columns(0, 0.2f, 0.4f, 0.6f, 0.8f);
                break;
            case 5: // five rows
                rows(0, 0.2f, 0.4f, 0.6f, 0.8f);
                break;
            case 6: // big top, four below
                rows(0, 0.6f);
                columns(1, 0.25f, 0.5f, 0.75f);
                break;
            case 7: // four on top, big bottom
                rows(0, 0.4f);
                columns(0, 0.25f, 0.5f, 0.75f);
                break;
            case 8: // big left, four right
                columns(0, 0.6f);
                rows(1, 0.25f, 0.5f, 0.75f);
                break;
            case 9: // four left, big right
                columns(0, 0.4f);
                rows(0, 0.25f, 0.5f, 0.75f);
                break;
            case 10: // rows of two, one and two
                rows(0, T1, T2);
                columns(0, 0.5f);
                // After the rows, halving area 0 moves the middle row to 2 and the bottom row to
                // 3, which is halved too: 2 + 1 + 2.
                columns(3, 0.5f);
                break;
            case 11: // columns of two, one and two
                columns(0, T1, T2);
                rows(0, 0.5f);
                rows(3, 0.5f);
                break;
            case 12: // big left, two by two right
                columns(0, 0.5f);
                rows(1, 0.5f);
                // 0.75 is the middle of the right half (0.5 to 1) because positions are measured
                // on the whole frame, not within the area. The right top becomes 1 and 2, which
                // pushes the right bottom to 3.
                columns(1, 0.75f);
                columns(3, 0.75f);
                break;
            case 13: // two by two left, big right
                columns(0, 0.5f);
                rows(0, 0.5f);
                // 0.25 is the middle of the left half; after this cut the left bottom sits at 2.
                columns(0, 0.25f);
                columns(2, 0.25f);
                break;
            case 14: // big top, two by two below
                rows(0, 0.5f);
                columns(1, 0.5f);
                // Vertical positions are also measured on the whole frame: 0.75 halves the bottom
                // band from 0.5 to 1.
                rows(1, 0.75f);
                rows(3, 0.75f);
                break;
            case 15: // two by two on top, big bottom
                rows(0, 0.5f);
                columns(0, 0.5f);
                // 0.25 halves the top band from 0 to 0.5; the top right cell then becomes area 2.
                rows(0, 0.25f);
                rows(2, 0.25f);
                break;
            case 16: // big top left, two right, two below
                rows(0, T2);
                columns(0, T2);
                // Area 1 is the right column of the top two thirds, and T1 lies halfway down its 0
                // to 2/3 span.
                rows(1, T1);
                // The bottom third is area 3 after the two top splits, and it is cut at the same
                // 2/3 seam as the column above.
                columns(3, T2);
                break;
            default: // rows of two and three
                rows(0, 0.5f);
                columns(0, 0.5f);
                // The bottom half is area 2 once the top is halved, and it takes three cells: 2 +
                // 3.
                columns(2, T1, T2);
                break;
        }
    }

    private void buildSix() {
        switch (theme) {
            case 1: // three by two
                columns(0, 0.5f);
                rows(0, T1, T2);
                // The left half becomes 0 to 2, so the right half is 3 and gets the same thirds,
                // forming a three by two grid.
                rows(3, T1, T2);
                break;
            case 2: // big top left, two right, three below
                rows(0, T2);
                columns(0, T2);
                rows(1, T1);
                // Built as in the five-area theme 16, except that the bottom third, area 3, takes
                // three cells: 1 + 2 + 3 = 6.
                columns(3, T1, T2);
                break;
            case 3: // rows of two, three and one
                rows(0, T1, T2);
                columns(0, 0.5f);
                // Halving the top row moves the middle row to 2, which takes three cells; the
                // bottom row, now 5, stays whole.
                columns(2, T1, T2);
                break;
            case 4: // rows of one, two and three
                rows(0, T1, T2);
                // The top row stays whole, and the middle row becomes 1 and 2, which pushes the
                // bottom row to 3.
                columns(1, 0.5f);
                columns(3, T1, T2);
                break;
            case 5: // three columns of offset halves
                columns(0, T1, T2);
                rows(0, 0.5f);
                // The columns are halved at different heights (0.5, 0.3 and 0.7), so no seams line
                // up. Each cut shifts the next column by one, hence indexes 0, 2 and 4.
                rows(2, 0.3f);
                rows(4, 0.7f);
                break;
            case 6: // three rows of offset halves
                rows(0, T1, T2);
                columns(0, 0.5f);
                columns(2, 0.3f);
                columns(4, 0.7f);
                break;
            case 7: // two left, four right
                columns(0, 0.5f);
                rows(0, 0.5f);
                // The right half moves to 2 once the left is halved, and then takes four rows: 2 +
                // 4.
                rows(2, 0.25f, 0.5f, 0.75f);
                break;
            case 8: // four left, two right
                columns(0, 0.5f);
                rows(0, 0.25f, 0.5f, 0.75f);
                rows(4, 0.5f);
                break;
            case 9: // two on top, four below
                rows(0, 0.6f);
                columns(0, 0.5f);
                // The bottom band from 0.6 to 1 is area 2 after the top is halved, and it gets
                // four cells.
                columns(2, 0.25f, 0.5f, 0.75f);
                break;
            case 10: // four on top, two below
                rows(0, 0.4f);
                columns(0, 0.25f, 0.5f, 0.75f);
                columns(4, 0.5f);
                break;
            case 11: // three left, big middle, two right
                columns(0, 0.25f, 0.75f);
                rows(0, T1, T2);
                // The outer columns span 0 to 0.25 and 0.75 to 1. Once the left one splits into
                // three, the middle column is 3 and the right one is 4, which is halved.
                rows(4, 0.5f);
                break;
            default: // two by three
                rows(0, 0.5f);
                columns(0, T1, T2);
                columns(3, T1, T2);
                break;
        }
    }

    private void buildSeven() {
        switch (theme) {
            case 1: // rows of four and three
                rows(0, 0.5f);
                columns(0, 0.25f, 0.5f, 0.75f);
                // The top half gives four cells (0 to 3), so the bottom half is 4 and takes three.
                columns(4, T1, T2);
                break;
            case 2: // columns of three and four
                columns(0, 0.5f);
                rows(0, T1, T2);
                // The right half, area 3 after the left thirds, gets four rows.
                rows(3, 0.25f, 0.5f, 0.75f);
                break;
            case 3: // columns of four and three
                columns(0, 0.5f);
                rows(0, 0.25f, 0.5f, 0.75f);
                rows(4, T1, T2);
                break;
            case 4: // rows of two, three and two
                rows(0, T1, T2);
                columns(0, 0.5f);
                columns(2, T1, T2);
                // The top row halves into 0 and 1 and the middle row (2) splits into 2 to 4, which
                // leaves the bottom row at 5 to be halved.
                columns(5, 0.5f);
                break;
            case 5: // columns of two, three and two
                columns(0, T1, T2);
                rows(0, 0.5f);
                rows(2, T1, T2);
                rows(5, 0.5f);
                break;
            case 6: // big top, two rows of three
                rows(0, 0.5f, 0.75f);
                // Cuts at 0.5 and 0.75 leave a big top half and two quarter-height bands. The
                // first band is area 1, and the second becomes 4 after the first splits in three.
                columns(1, T1, T2);
                columns(4, T1, T2);
                break;
            case 7: // big left, two columns of three
                columns(0, 0.5f, 0.75f);
                rows(1, T1, T2);
                rows(4, T1, T2);
                break;
            case 8: // three on top, big middle, three below
                rows(0, 0.25f, 0.75f);
                columns(0, T1, T2);
                // The middle band from 0.25 to 0.75 stays whole as area 3, and the bottom band is
                // 4.
                columns(4, T1, T2);
                break;
            default: // rows of three and four
                rows(0, 0.5f);
                columns(0, T1, T2);
                columns(3, 0.25f, 0.5f, 0.75f);
                break;
        }
    }

    private void buildEight() {
        switch (theme) {
            case 1: // four by two
                columns(0, 0.5f);
                rows(0, 0.25f, 0.5f, 0.75f);
                rows(4, 0.25f, 0.5f, 0.75f);
                break;
            case 2: // rows of three, two and three
                rows(0, T1, T2);
                columns(0, T1, T2);
                columns(3, 0.5f);
                // Index 5 is the bottom row, because three top cells and two middle cells come
                // before it.
                columns(5, T1, T2);
                break;
            case 3: // columns of three, two and three
                columns(0, T1, T2);
                rows(0, T1, T2);
                rows(3, 0.5f);
                rows(5, T1, T2);
                break;
            case 4: // rows of two, three and three
                rows(0, T1, T2);
                columns(0, 0.5f);
                columns(2, T1, T2);
                columns(5, T1, T2);
                break;
            case 5: // big top, rows of three and four
                rows(0, 0.5f, 0.75f);
                columns(1, T1, T2);
                // The last band is area 4 after three cells above it, and it takes four: 1 + 3 +
                // 4.
                columns(4, 0.25f, 0.5f, 0.75f);
                break;
            case 6: // big left, columns of three and four
                columns(0, 0.5f, 0.75f);
                rows(1, T1, T2);
                rows(4, 0.25f, 0.5f, 0.75f);
                break;
            case 7: // two on top, big middle between two, three below
                rows(0, 0.25f, 0.75f);
                columns(0, 0.5f);
                columns(2, 0.25f, 0.75f);
                // Cuts at 0.25 and 0.75 in the middle band leave a wide centre between two narrow
                // cells, and the bottom row is 5.
                columns(5, T1, T2);
                break;
            case 8: // four columns of offset halves
                columns(0, 0.25f, 0.5f, 0.75f);
                rows(0, 0.5f);
                rows(2, 0.35f);
                rows(4, 0.65f);
                // Columns 0, 2, 4 and 6 are cut at 0.5, 0.35, 0.65 and 0.5, because each column's
                // split shifts the following columns by one.
                rows(6, 0.5f);
                break;
            case 9: // four rows of offset halves
                rows(0, 0.25f, 0.5f, 0.75f);
                columns(0, 0.5f);
                columns(2, 0.35f);
                columns(4, 0.65f);
                columns(6, 0.5f);
                break;
            case 10: // big top left, three right, four below
                rows(0, 0.75f);
                columns(0, 0.75f);
                // Area 1 is the right column of the top 0.75 band; 0.25 and 0.5 split its 0 to
                // 0.75 span into three equal cells, which leaves the bottom band at 4.
                rows(1, 0.25f, 0.5f);
                columns(4, 0.25f, 0.5f, 0.75f);
                break;
            default: // two by four
                rows(0, 0.5f);
                columns(0, 0.25f, 0.5f, 0.75f);
                columns(4, 0.25f, 0.5f, 0.75f);
                break;
        }
    }

    private void buildNine() {
        switch (theme) {
            case 1: // three by three, columns first
                columns(0, T1, T2);
                // Same grid as the default, but built columns first, so area indexes run down each
                // column instead of across each row.
                rows(0, T1, T2);
                rows(3, T1, T2);
                rows(6, T1, T2);
                break;
            case 2: // rows of two, three and four
                rows(0, T1, T2);
                columns(0, 0.5f);
                columns(2, T1, T2);
                // The bottom row is 5 after two and three cells above it, and quarters give it
                // four cells: 2 + 3 + 4 = 9.
                columns(5, 0.25f, 0.5f, 0.75f);
                break;
            case 3: // rows of four, three and two
                rows(0, T1, T2);
                columns(0, 0.25f, 0.5f, 0.75f);
                columns(4, T1, T2);
                columns(7, 0.5f);
                break;
            case 4: // columns of two, three and four
                columns(0, T1, T2);
                rows(0, 0.5f);
                rows(2, T1, T2);
                rows(5, 0.25f, 0.5f, 0.75f);
                break;
            case 5: // big top left, three right, five below
                rows(0, T2);
                columns(0, T2);
                // Area 1 is the right column of the top 2/3 band; 2/9 and 4/9 cut its 0 to 2/3
                // height into three equal cells.
                rows(1, 2f / 9f, 4f / 9f);
                // The bottom third, now area 4, takes five cells at fifths: 1 + 3 + 5 = 9.
                columns(4, 0.2f, 0.4f, 0.6f, 0.8f);
                break;
            case 6: // three on top, big middle between two, three below
                rows(0, 0.25f, 0.75f);
                columns(0, T1, T2);
                columns(3, 0.25f, 0.75f);
                // The bottom row follows three top cells and three middle cells, so it is 6.
                columns(6, T1, T2);
                break;
            case 7: // three rows of offset thirds
                rows(0, T1, T2);
                columns(0, 0.25f, 0.6f);
                // The rows are split at 0.25/0.6, 0.4/0.75 and 0.25/0.6, so the middle row's seams
                // sit between those of its neighbours.
                columns(3, 0.4f, 0.75f);
                columns(6, 0.25f, 0.6f);
                break;
            default: // three by three
                rows(0, T1, T2);
                columns(0, T1, T2);
                columns(3, T1, T2);
                // Each row is split after the row before it has added two areas, hence 0, 3 and 6,
                // so indexes run across each row.
                columns(6, T1, T2);
                break;
        }
    }
}
