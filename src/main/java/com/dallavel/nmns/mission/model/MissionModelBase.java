/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.dallavel.nmns.mission.model;

abstract public class MissionModelBase {
}
