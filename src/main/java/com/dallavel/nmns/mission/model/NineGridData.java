/*
 * Serializable payload for a nine-grid mission, holding a finish flag, the current grid as a
 * string and the array of NineGrid cells, with plain accessors.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class NineGridData implements Serializable {
    private String Is_finish;
    /**
     * Here grid_now is a String, while Mission stores it as an int, so moving the value between
     * them needs a parse.
     */
    private String grid_now;
    private NineGrid[] nine_grid;

    public String getGrid_now() {
        return this.grid_now;
    }

    public String getIs_finish() {
        return this.Is_finish;
    }

    public NineGrid[] getNine_grid() {
        return this.nine_grid;
    }

    public void setGrid_now(String grid_now) {
        this.grid_now = grid_now;
    }

    public void setIs_finish(String is_finish) {
        this.Is_finish = is_finish;
    }

    public void setNine_grid(NineGrid[] nine_grid) {
        this.nine_grid = nine_grid;
    }
}
