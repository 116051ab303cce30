package com.dallavel.nmns.tool;

import java.util.ArrayList;

/**
 * A fixed list of two identifier strings. The order in which they are added is the order of the
 * list.
 */
class PrehistoryTextClosure extends ArrayList<String> {
    public PrehistoryTextClosure() {
        add("d223e533-a956-4774-a442-80c210e57485");
        add("cd4eff30-cfed-4292-8020-e601d1476dbc");
        }
};
