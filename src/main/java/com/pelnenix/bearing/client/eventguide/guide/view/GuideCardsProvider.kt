package com.pelnenix.bearing.client.eventguide.guide.view

import android.content.Context
import com.pelnenix.bearing.BR
import com.pelnenix.bearing.R
import com.pelnenix.bearing.client.ApplicationDelegate
import com.pelnenix.bearing.client.eventguide.guide.util.ItemsRandomizer
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel
import com.pelnenix.bearing.client.model.Event
import com.pelnenix.bearing.client.navigation.access.IntentBuilder
import com.pelnenix.bearing.client.util.db.EventContentProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Provides different Guide Card based on guide card ID.
 */
object GuideCardsProvider {
    /**
     * A new card and new footer lambdas are built on every call, with nothing cached. Every branch
     * returns directly, so the when is used only as a switch and not as an expression.
     */
    fun get(guideCardId: Int): GuideCard {

        when (guideCardId) {

            R.id.happening_now_card -> {
                val guideCard = GuideCard(guideCardId, "Happening Now")

                // This BaseContent call passes the variable id and value as separate arguments,
                // while the other cards pass a map of variable id to value. Both forms set BR.text
                // in guide_card_simple_content.
                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        BR.text, "Happening Now"))

                return guideCard
            }

            R.id.event_glance_card -> {
                val guideCard = GuideCard(guideCardId, "Event at a Glance")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Event at a Glance")))

                return guideCard
            }

            R.id.explore_area_card -> {
                // The trailing lambda starts the activity with the context of its argument, so the
                // provider itself holds no Context. The URL is only resolved when the footer is
                // clicked.
                val guideCard = GuideCard(guideCardId, "Explore The Area", "View more maps") {
                    it.context.startActivity(IntentBuilder().buildBaseActivityIntentFromNxUrl(
                            it.context, "nx://activities"))
                }

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Explore The Area")))

                return guideCard
            }

            R.id.feature_flags_card -> {
                val guideCard = GuideCard(guideCardId, "Feature Flags", "Edit feature flags") {
                    it.context.startActivity(IntentBuilder().buildBaseActivityIntentFromNxUrl(
                            it.context, "nx://debugFeatureFlags"))
                }

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Click footer to setup feature flags.")))

                return guideCard
            }

            R.id.sponsors_card -> {
                val guideCard = GuideCard(guideCardId, "Platinum Sponsors", "View all sponsors") {
                    it.context.startActivity(IntentBuilder().buildBaseActivityIntentFromNxUrl(
                            it.context, "nx://activities"))
                }

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Platinum Sponsors")))

                return guideCard
            }

            R.id.exhibitor_showcase_card -> {
                val guideCard = GuideCard(guideCardId, "Exhibitor Showcase")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Exhibitor Showcase")))

                return guideCard
            }

            R.id.up_next_card -> {
                val guideCard = GuideCard(guideCardId, "Up Next")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Fusce non cursus enim. Morbi elementum non augue a porttitor. " +
                                "Curabitur ligula justo, placerat semper sodales a, tincidunt sit " +
                                "amet elit. Fusce scelerisque sem vel purus pellentesque consectetur.")))

                return guideCard
            }

            R.id.session_highlights_card -> {
                val guideCard = GuideCard(guideCardId, "Session Highlights")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Session Highlights")))

                return guideCard
            }

            R.id.event_survey_card -> {
                val guideCard = GuideCard(guideCardId, "We Want To Know")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "We Want To Know")))

                return guideCard
            }

            R.id.my_contacts_card -> {
                val guideCard = GuideCard(guideCardId, "My Contacts")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "My Contacts")))

                return guideCard
            }

            R.id.my_notes_card -> {
                val guideCard = GuideCard(guideCardId, "My Notes")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "My Notes")))

                return guideCard
            }

            R.id.featured_speakers_card -> {
                val guideCard = GuideCard(guideCardId, "Featured Speakers", "View all speakers") {
                    it.context.startActivity(IntentBuilder().buildBaseActivityIntentFromNxUrl(
                            it.context, "nx://inbox"))
                }

                // The fifteen placeholder strings become fifteen items, and each is bound to
                // BR.text in its own copy of the layout.
                guideCard.addContent(HorizontalListContent(
                        R.layout.guide_card_simple_content, BR.text,
                        listOf("Item 1", "Item 2", "Item 3", "Item 4", "Item 5", "Item 6", "Item 7",
                            "Item 8", "Item 9", "Item 10", "Item 11", "Item 12", "Item 13",
                            "Item 14", "Item 15")))

                return guideCard
            }

            R.id.featured_sessions_card -> {
                // ContentResolver.query runs synchronously, so building this card does database
                // work on whichever thread calls get.
                val featuredSessions = getFeaturedSessions()
                // The check makes an empty result give the argument-less GuideCard rather than a
                // titled card with an empty list and a live footer.
                if (!featuredSessions.isEmpty()) {
                    val guideCard = GuideCard(guideCardId, "Featured Sessions", "View all sessions") {
                    it.context.startActivity(IntentBuilder().buildBaseActivityIntentFromNxUrl(
                            it.context, "nx://activities"))
                    }

                    // Each row is inflated from guide_card_schedule_base, and its
                    // ScheduleViewModel is bound to BR.viewModel. ItemsRandomizer is given
                    // the whole list and 3.
                    guideCard.addContent(VerticalListContent(R.layout.guide_card_schedule_base, BR.viewModel, ItemsRandomizer.randomize(featuredSessions, 3)))

                    return guideCard
                } else {
                    //NULL Guide Card
                    return GuideCard()
                }

            }

            //Multiple Content Test
            888 -> {
                // The id 888 is matched as a plain number, not a resource id. It builds a card
                // holding three content kinds, added in this order: a text block, a three-item
                // vertical list and a fifteen-item horizontal list.
                val guideCard = GuideCard(guideCardId, "Combo Card")

                guideCard.addContent(BaseContent(R.layout.guide_card_simple_content,
                        mapOf(BR.text to "Combo Contents")))

                guideCard.addContent(VerticalListContent(R.layout.guide_card_simple_content,
                        BR.text, listOf("Vertical Item 1", "Vertical Item 2", "Vertical Item 3")))

                guideCard.addContent(HorizontalListContent(R.layout.guide_card_simple_content,
                        BR.text, listOf("Item 1", "Item 2", "Item 3", "Item 4", "Item 5",
                                "Item 6", "Item 7", "Item 8", "Item 9", "Item 10",
                                "Item 11", "Item 12", "Item 13", "Item 14", "Item 15")))

                return guideCard
            }

            else -> {
                // Any id without a branch ends here and gets the same argument-less card as the
                // empty featured sessions case.
                return GuideCard()
            }
        }
    }

    /**
     * Loads the featured sessions of the selected event that have not ended yet.
     */
    fun getFeaturedSessions(): List<ScheduleViewModel> {
        val scheduleModels = ArrayList<ScheduleViewModel>()
        val event = Event.getSelectedEvent()
        // The URI targets the "activity-tracks" list of the currently selected event.
        val activityTracksUri = EventContentProvider.buildListUri(event, "activity-tracks").build()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        // The formatter uses the event's zone, so "now" is written as the event's local time. For
        // example, at 15:00 UTC in a UTC+2 event zone, the argument reads 17:00:00.000 on that
        // date.
        dateFormat.timeZone = Event.getSelectedEventTimeZone()

        // The two placeholders are filled from whereArgs in order: featured must equal "1" and
        // end_datetime must be later than the formatted current time. This leaves only featured
        // sessions that have not ended yet.
        val where =  "featured = ? and end_datetime > ?"
        val whereArgs = arrayOf("1", dateFormat.format(Date()))
        // Rows are sorted by start time, and rows with equal start times are sorted by name,
        // ignoring case.
        val orderBy = "start_datetime, name COLLATE NOCASE ASC"

        val context: Context = ApplicationDelegate.getContext()
        //query database and create cursor
        val cursor = context.contentResolver.query(activityTracksUri, null, where, whereArgs, orderBy)
        // If query returns null, nothing is added and an empty list is returned. The use block
        // closes the cursor even if a ScheduleViewModel constructor throws.
        cursor?.use {
            while (it.moveToNext()) {
                // Each view model receives the cursor positioned on the current row. The cursor is
                // closed as soon as the loop finishes.
                scheduleModels.add(ScheduleViewModel(it)) }
        }

        return scheduleModels
    }
}
