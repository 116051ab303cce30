package com.dallavel.nmns.model.guide;

import java.io.Serializable;

/**
 * One route of a guide result. Nothing reads its fields yet; it keeps the routes of the response.
 */
public class GuideRoute implements Serializable {
}
