package properties;

/** A group of properties: held by LayoutBinding's property-group form (layoutId 3) as its first value. */
public class PropertyGroup {
}
