package online.calsarex.client.android.uikit.view

internal class SegmentClick(private val clickable: Boolean, private val index: Int, private val onReselect: () -> Unit, private val selectedIndex: Int, private val onSelect: (Int, Segment) -> Unit, private val segment: Segment) : () -> Unit {
    override fun invoke() {
        // When the flag is set, every segment after the first one calls onReselect instead of being selected
        if (clickable && index != 0) {
            onReselect()
        } else {
            // Tapping the segment that is already selected does nothing, so onSelect only fires on
            // an actual change.
            if (selectedIndex != index) {
                onSelect(index, segment)
            }
        }
    }
}
