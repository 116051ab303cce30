package com.dallavel.nmns.tool;

import java.util.ArrayList;

/**
 * Two floor plan ids that MainTabLocationListener handles as the default floor plan. The order
 * in which they are added is the order of the list.
 */
class FloorPlanAliases extends ArrayList<String> {
    public FloorPlanAliases() {
        add("d223e533-a956-4774-a442-80c210e57485");
        add("cd4eff30-cfed-4292-8020-e601d1476dbc");
        }
};
