/*
 * Maps GUIDE to index 0 and EXHIBIT to index 1; getIndex returns the stored value, not the
 * ordinal.
 */
package com.dallavel.nmns.model.user_info.visit_history;

public enum VisitHistoryPagerIndex
{
    GUIDE(0),
    EXHIBIT(1);
    
    private int mIndex;
    VisitHistoryPagerIndex(int index)
    {
        mIndex = index;
    }
    
    public int getIndex()
    {
        return mIndex;
    }
    
}
