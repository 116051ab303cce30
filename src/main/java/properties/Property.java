package properties;

/** One property of a PropertyGroup: LayoutBinding's property-group form (layoutId 3) holds four. */
public class Property {
}
