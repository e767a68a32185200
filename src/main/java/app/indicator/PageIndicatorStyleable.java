package app.indicator;

public final class PageIndicatorStyleable {
    // Attribute ids read by PageIndicator, addressed by their position in this array
    public static final int[] attrs = { 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762,
            2130968763, 2130968764 };
}
