/*
 * Builds a view-binding object for one of several screens, picked by the index fixed at
 * construction. Each call to invoke casts the owner to the type its branch expects, either a
 * Fragment or a ComponentActivity, and takes its root view. Most branches then look up the
 * required child views by id in a fixed order and pass the views they need to a binding
 * constructor. If a lookup comes back null, the branch throws a NullPointerException naming the
 * first missing id. Other branches hand the root to a binding class's own bind method or to
 * BindingMappers. The factory keeps no state besides the index, and every call looks the views up
 * again.
 */
package app.ui.bindings

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.caltelin.driver.R
import com.caltelin.driver.widgets.ErrorView
import com.caltelin.driver.widgets.ReactiveLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import app.ui.binding.AudioPlayerBinding
import app.ui.binding.CardGroupBinding
import app.ui.binding.DateTimePickerBinding
import app.ui.binding.DetailsBinding
import app.ui.binding.FormBinding
import app.ui.binding.ListHeaderBinding
import app.ui.binding.ListStateBinding
import app.ui.binding.NavigableListBinding
import app.ui.binding.NewBookingOfferBinding
import app.ui.binding.PagerBinding
import app.ui.binding.RecyclerBinding
import app.ui.binding.RecyclerFragmentBinding
import app.ui.binding.RecyclerListBinding
import app.ui.binding.RecyclerOnlyBinding
import app.ui.binding.SearchBinding
import app.ui.binding.SignatureBinding
import app.ui.binding.SummaryBinding
import app.ui.binding.SwipeListBinding
import app.ui.binding.SwitchBinding
import app.ui.binding.TabsBinding

import app.databinding.BindingMappers
import views.ActivityViews
import util.ViewBinder

import kotlin.jvm.internal.Lambda

/**
 * Creates the view binding selected by [bindingIndex] from the root view of a fragment or an activity,
 * throwing when a required child view is missing.
 */
class BindingFactory(
	arity: Int,
	private val bindingIndex: Int
) : Lambda<Any>(arity), (Any?) -> Any {

	/**
	 * Returns the binding for this factory's index. A Fragment branch calls requireView, which
	 * throws IllegalStateException when the fragment has no view at that moment. Passing an owner
	 * of the wrong type for the branch fails the cast with ClassCastException. A branch returns
	 * early as soon as its last required view is found, so control reaches a branch's throw only
	 * when one of its lookups was null.
	 */
	override fun invoke(owner: Any?): Any {
		// Every index not matched by 0 through 18, negative ones included, falls through to the
		// else branch and is bound as a ListHeaderBinding.
		return when (bindingIndex) {
			0 -> {
				val view: View = (owner as Fragment).requireView()
				// missingId always holds the id being looked up right now, so when a lookup fails
				// the throw below names that view. For example, if the auto-complete text and
				// first button are found but the second button is not, missingId is
				// form_second_button when control reaches the throw.
				var missingId = R.id.form_auto_complete_text
				val autoCompleteText: AutoCompleteTextView? = ViewBinder.findChildViewById(view, R.id.form_auto_complete_text)
				if (autoCompleteText != null) {
					missingId = R.id.form_first_button
					val firstButton: MaterialButton? = ViewBinder.findChildViewById(view, R.id.form_first_button)
					if (firstButton != null) {
						missingId = R.id.form_second_button
						val secondButton: MaterialButton? = ViewBinder.findChildViewById(view, R.id.form_second_button)
						if (secondButton != null) {
							missingId = R.id.form_input_layout
							// The input layout is checked only for presence and is not passed to
							// FormBinding. A missing input layout still stops the binding, and the
							// error names it.
							if (ViewBinder.findChildViewById<TextInputLayout>(view, R.id.form_input_layout) != null) {
								missingId = R.id.form_first_label
								// Both labels are checked for presence only and are not passed to
								// the binding.
								if (ViewBinder.findChildViewById<MaterialTextView>(view, R.id.form_first_label) != null) {
									missingId = R.id.form_second_label
									if (ViewBinder.findChildViewById<MaterialTextView>(view, R.id.form_second_label) != null) {
										missingId = R.id.form_edit_text
										val editText: EditText? = ViewBinder.findChildViewById(view, R.id.form_edit_text)
										if (editText != null) {
											missingId = R.id.form_text_input
											val textInput: TextInputEditText? = ViewBinder.findChildViewById(view, R.id.form_text_input)
											if (textInput != null) {
												// The root is cast to ReactiveLayout only after all
												// eight lookups succeed. A root of another type
												// therefore fails with ClassCastException here, not
												// with the missing-view message.
												return FormBinding((view as ReactiveLayout), autoCompleteText, firstButton, secondButton, editText, textInput)
											}
										}
									}
								}
							}
						}
					}
				}
				// Reached only when a lookup above returned null. getResourceName turns the
				// numeric id into its resource name for the message, so the error reads as the
				// id's resource name and not a bare number.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			// Has a single required child, so it throws at once with that fixed id and needs no
			// missingId tracking.
			1 -> {
				val view: View = (owner as Fragment).requireView()
				val recycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.recycler_fragment_recycler)
				if (recycler == null) {
					val resourceName = view.getResources().getResourceName(R.id.recycler_fragment_recycler)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				val layout = view as ReactiveLayout
				// The same root, cast once to ReactiveLayout, fills two constructor parameters, so
				// both fields of the binding refer to one view.
				RecyclerFragmentBinding(layout, recycler, layout)
			}
			2 -> {
				// An activity branch takes its root through ActivityViews.findRootView, not
				// requireView, so the owner must be a ComponentActivity.
				val view: View = ActivityViews.findRootView(owner as ComponentActivity)
				val defaultFlag = NewBookingOfferBinding.DEFAULT_FLAG
				// The root and the layout resource go to the shared BindingMappers mapper, and the
				// result is cast to NewBookingOfferBinding. If the mapper returns a different
				// binding type, the cast throws ClassCastException.
				BindingMappers.mapper.bind(view, R.layout.activity_new_booking_offer) as NewBookingOfferBinding
			}
			// Indices 3 to 5, 7, 8 and else leave the child lookups and missing-view errors to
			// each binding class's static bind method.
			3 -> SignatureBinding.bind((owner as Fragment).requireView())
			4 -> RecyclerOnlyBinding.bind((owner as Fragment).requireView())
			5 -> RecyclerListBinding.bind((owner as Fragment).requireView())
			6 -> {
				val view: View = ActivityViews.findRootView(owner as ComponentActivity)
				var missingId = R.id.search_button
				// Search lookups run in the order button, input layout, reactive layout, recycler,
				// text. The first one that is null decides which id the error names.
				val searchButton: ImageButton? = ViewBinder.findChildViewById(view, R.id.search_button)
				if (searchButton != null) {
					missingId = R.id.search_input_layout
					// The search input layout is required but is checked only for presence and is
					// not passed to SearchBinding.
					if (ViewBinder.findChildViewById<TextInputLayout>(view, R.id.search_input_layout) != null) {
						missingId = R.id.search_reactive_layout
						val reactiveLayout: ReactiveLayout? = ViewBinder.findChildViewById(view, R.id.search_reactive_layout)
						if (reactiveLayout != null) {
							missingId = R.id.search_recycler
							val recycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.search_recycler)
							if (recycler != null) {
								missingId = R.id.search_text
								val searchText: TextInputEditText? = ViewBinder.findChildViewById(view, R.id.search_text)
								if (searchText != null) {
									// The root must be a LinearLayout. Four children are passed,
									// and the input layout is left out.
									return SearchBinding((view as LinearLayout), searchButton, reactiveLayout, recycler, searchText)
								}
							}
						}
					}
				}
				// Same failure path as the other branches: missingId holds the search view whose
				// lookup returned null.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			7 -> AudioPlayerBinding.bind((owner as Fragment).requireView())
			8 -> DateTimePickerBinding.bind((owner as Fragment).requireView())
			9 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = R.id.list_state_barrier
				// This branch makes eleven lookups. The barrier and the two text views are checked
				// only for presence, and the other eight go to the binding. For example, if the
				// groups are found but list_state_first_text is null, the error names
				// list_state_first_text.
				if (ViewBinder.findChildViewById<Barrier>(view, R.id.list_state_barrier) != null) {
					missingId = R.id.list_state_action_button
					val actionButton: MaterialButton? = ViewBinder.findChildViewById(view, R.id.list_state_action_button)
					if (actionButton != null) {
						missingId = R.id.list_state_content_layout
						val contentLayout: ConstraintLayout? = ViewBinder.findChildViewById(view, R.id.list_state_content_layout)
						if (contentLayout != null) {
							missingId = R.id.list_state_first_recycler
							val firstRecycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.list_state_first_recycler)
							if (firstRecycler != null) {
								missingId = R.id.list_state_first_group
								val firstGroup: Group? = ViewBinder.findChildViewById(view, R.id.list_state_first_group)
								if (firstGroup != null) {
									missingId = R.id.list_state_second_group
									val secondGroup: Group? = ViewBinder.findChildViewById(view, R.id.list_state_second_group)
									if (secondGroup != null) {
										missingId = R.id.list_state_first_text
										if (ViewBinder.findChildViewById<MaterialTextView>(view, R.id.list_state_first_text) != null) {
											missingId = R.id.list_state_second_text
											if (ViewBinder.findChildViewById<MaterialTextView>(view, R.id.list_state_second_text) != null) {
												missingId = R.id.list_state_second_recycler
												val secondRecycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.list_state_second_recycler)
												if (secondRecycler != null) {
													missingId = R.id.list_state_progress_bar
													val progressBar: ProgressBar? = ViewBinder.findChildViewById(view, R.id.list_state_progress_bar)
													if (progressBar != null) {
														missingId = R.id.list_state_error_view
														val errorView: ErrorView? = ViewBinder.findChildViewById(view, R.id.list_state_error_view)
														if (errorView != null) {
															// The root is cast to FrameLayout. The arguments
															// follow the constructor's order, which differs from
															// the lookup order: the second recycler comes after
															// the two groups, and the texts are skipped.
															return ListStateBinding((view as FrameLayout), actionButton, contentLayout,
																firstRecycler, firstGroup, secondGroup, secondRecycler, progressBar, errorView)
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Reached when any of the eleven list-state lookups returned null; missingId names
				// the first one that did.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			10 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = R.id.details_button
				// All five details lookups are passed to the binding. The last one is typed as a
				// plain View, so any view type with that id is accepted.
				val button: MaterialButton? = ViewBinder.findChildViewById(view, R.id.details_button)
				if (button != null) {
					missingId = R.id.details_first_text
					val firstText: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.details_first_text)
					if (firstText != null) {
						missingId = R.id.details_second_text
						val secondText: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.details_second_text)
						if (secondText != null) {
							missingId = R.id.details_third_text
							val thirdText: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.details_third_text)
							if (thirdText != null) {
								missingId = R.id.details_child_view
								val childView: View? = ViewBinder.findChildViewById(view, R.id.details_child_view)
								if (childView != null) {
									// The root must be a ConstraintLayout for DetailsBinding.
									return DetailsBinding((view as ConstraintLayout), button, firstText, secondText, thirdText, childView)
								}
							}
						}
					}
				}
				// Names the first details view whose lookup returned null.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			11 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = R.id.navigable_list_header_view
				// The header view and, further down, the linear layout are checked only for
				// presence. The remaining six lookups become constructor arguments.
				if (ViewBinder.findChildViewById<View>(view, R.id.navigable_list_header_view) != null) {
					missingId = R.id.navigable_list_first_button
					val firstButton: ImageButton? = ViewBinder.findChildViewById(view, R.id.navigable_list_first_button)
					if (firstButton != null) {
						missingId = R.id.navigable_list_second_button
						val secondButton: ImageButton? = ViewBinder.findChildViewById(view, R.id.navigable_list_second_button)
						if (secondButton != null) {
							missingId = R.id.navigable_list_title_text
							val titleText: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.navigable_list_title_text)
							if (titleText != null) {
								missingId = R.id.navigable_list_linear_layout
								if (ViewBinder.findChildViewById<LinearLayout>(view, R.id.navigable_list_linear_layout) != null) {
									missingId = R.id.navigable_list_first_recycler
									val firstRecycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.navigable_list_first_recycler)
									if (firstRecycler != null) {
										missingId = R.id.navigable_list_second_recycler
										val secondRecycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.navigable_list_second_recycler)
										if (secondRecycler != null) {
											missingId = R.id.navigable_list_reactive_layout
											val reactiveLayout: ReactiveLayout? = ViewBinder.findChildViewById(view, R.id.navigable_list_reactive_layout)
											if (reactiveLayout != null) {
												// The root is cast to ConstraintLayout, and the six
												// found views follow it in lookup order.
												return NavigableListBinding((view as ConstraintLayout), firstButton, secondButton, titleText,
													firstRecycler, secondRecycler, reactiveLayout)
											}
										}
									}
								}
							}
						}
					}
				}
				// Names the first navigable-list view whose lookup returned null.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			12 -> {
				val view: View = (owner as Fragment).requireView()
				// One required switch, so a null result throws straight away with this id.
				val materialSwitch: MaterialSwitch? = ViewBinder.findChildViewById(view, R.id.switch_row_material_switch)
				if (materialSwitch == null) {
					val resourceName = view.getResources().getResourceName(R.id.switch_row_material_switch)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				// The root must be a LinearLayout.
				SwitchBinding((view as LinearLayout), materialSwitch)
			}
			13 -> {
				val view: View = (owner as Fragment).requireView()
				// This branch makes twenty-four lookups in a fixed order: six buttons, then twelve
				// texts, then six indicators. All of them are passed to SummaryBinding. For
				// example, with every button found and text1 to text3 found but text4 null,
				// missingId is summary_text4 at the throw.
				var missingId = R.id.summary_button1
				val button1: MaterialButton? = ViewBinder.findChildViewById(view, R.id.summary_button1)
				if (button1 != null) {
					missingId = R.id.summary_button2
					val button2: MaterialButton? = ViewBinder.findChildViewById(view, R.id.summary_button2)
					if (button2 != null) {
						missingId = R.id.summary_button3
						val button3: MaterialButton? = ViewBinder.findChildViewById(view, R.id.summary_button3)
						if (button3 != null) {
							missingId = R.id.summary_button4
							val button4: MaterialButton? = ViewBinder.findChildViewById(view, R.id.summary_button4)
							if (button4 != null) {
								missingId = R.id.summary_button5
								val button5: MaterialButton? = ViewBinder.findChildViewById(view, R.id.summary_button5)
								if (button5 != null) {
									missingId = R.id.summary_button6
									val button6: MaterialButton? = ViewBinder.findChildViewById(view, R.id.summary_button6)
									if (button6 != null) {
										missingId = R.id.summary_text1
										val text1: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text1)
										if (text1 != null) {
											missingId = R.id.summary_text2
											val text2: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text2)
											if (text2 != null) {
												missingId = R.id.summary_text3
												val text3: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text3)
												if (text3 != null) {
													missingId = R.id.summary_text4
													val text4: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text4)
													if (text4 != null) {
														missingId = R.id.summary_text5
														val text5: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text5)
														if (text5 != null) {
															missingId = R.id.summary_text6
															val text6: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text6)
															if (text6 != null) {
																missingId = R.id.summary_text7
																val text7: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text7)
																if (text7 != null) {
																	missingId = R.id.summary_text8
																	val text8: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text8)
																	if (text8 != null) {
																		missingId = R.id.summary_text9
																		val text9: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text9)
																		if (text9 != null) {
																			missingId = R.id.summary_text10
																			val text10: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text10)
																			if (text10 != null) {
																				missingId = R.id.summary_text11
																				val text11: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text11)
																				if (text11 != null) {
																					missingId = R.id.summary_text12
																					val text12: MaterialTextView? = ViewBinder.findChildViewById(view, R.id.summary_text12)
																					if (text12 != null) {
																						missingId = R.id.summary_indicator1
																						val indicator1: CircularProgressIndicator? = ViewBinder.findChildViewById(view, R.id.summary_indicator1)
																						if (indicator1 != null) {
																							missingId = R.id.summary_indicator2
																							val indicator2: CircularProgressIndicator? = ViewBinder.findChildViewById(view, R.id.summary_indicator2)
																							if (indicator2 != null) {
																								missingId = R.id.summary_indicator3
																								val indicator3: CircularProgressIndicator? = ViewBinder.findChildViewById(view, R.id.summary_indicator3)
																								if (indicator3 != null) {
																									missingId = R.id.summary_indicator4
																									val indicator4: CircularProgressIndicator? = ViewBinder.findChildViewById(view, R.id.summary_indicator4)
																									if (indicator4 != null) {
																										missingId = R.id.summary_indicator5
																										val indicator5: CircularProgressIndicator? = ViewBinder.findChildViewById(view, R.id.summary_indicator5)
																										if (indicator5 != null) {
																											missingId = R.id.summary_indicator6
																											val indicator6: CircularProgressIndicator? = ViewBinder.findChildViewById(view, R.id.summary_indicator6)
																											if (indicator6 != null) {
																												// The argument order matches the lookup order, after
																												// the LinearLayout root. Adding or reordering a
																												// summary view means changing both the nesting above
																												// and this call.
																												return SummaryBinding((view as LinearLayout), button1,
																													button2, button3, button4, button5,
																													button6, text1, text2, text3, text4,
																													text5, text6, text7, text8, text9,
																													text10, text11, text12, indicator1,
																													indicator2, indicator3, indicator4,
																													indicator5, indicator6)
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Names the first of the twenty-four summary views whose lookup returned null.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			14 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = R.id.card_group_first_card
				// The three cards are looked up first to third. The first one that is null is
				// reported.
				val firstCard: MaterialCardView? = ViewBinder.findChildViewById(view, R.id.card_group_first_card)
				if (firstCard != null) {
					missingId = R.id.card_group_second_card
					val secondCard: MaterialCardView? = ViewBinder.findChildViewById(view, R.id.card_group_second_card)
					if (secondCard != null) {
						missingId = R.id.card_group_third_card
						val thirdCard: MaterialCardView? = ViewBinder.findChildViewById(view, R.id.card_group_third_card)
						if (thirdCard != null) {
							// The root must be a LinearLayout, followed by the three cards in
							// order.
							return CardGroupBinding((view as LinearLayout), firstCard, secondCard, thirdCard)
						}
					}
				}
				// Names the first card whose lookup returned null.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			15 -> {
				// The second activity branch: the root comes from the ComponentActivity, so
				// calling it with a Fragment owner fails the cast.
				val view: View = ActivityViews.findRootView(owner as ComponentActivity)
				// The pager is the only required child. A null result throws immediately with its
				// id.
				val pager: ViewPager2? = ViewBinder.findChildViewById(view, R.id.pager_pager)
				if (pager == null) {
					val resourceName = view.getResources().getResourceName(R.id.pager_pager)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				// The root must be a LinearLayout.
				PagerBinding((view as LinearLayout), pager)
			}
			16 -> {
				val view: View = (owner as Fragment).requireView()
				// A single required recycler, reported directly when absent.
				val recycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.recycler_recycler)
				if (recycler == null) {
					val resourceName = view.getResources().getResourceName(R.id.recycler_recycler)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				// The root must be a LinearLayout, not the ReactiveLayout that branch 1 expects
				// for its recycler.
				RecyclerBinding((view as LinearLayout), recycler)
			}
			17 -> {
				val view: View = (owner as Fragment).requireView()
				// Five lookups in the order image, pager, tabs, recycler, title. The title text is
				// checked only for presence, and the other four are passed on.
				var missingId = R.id.tabs_image
				val image: ImageView? = ViewBinder.findChildViewById(view, R.id.tabs_image)
				if (image != null) {
					missingId = R.id.tabs_pager
					val pager: ViewPager2? = ViewBinder.findChildViewById(view, R.id.tabs_pager)
					if (pager != null) {
						missingId = R.id.tabs_tabs
						val tabs: TabLayout? = ViewBinder.findChildViewById(view, R.id.tabs_tabs)
						if (tabs != null) {
							missingId = R.id.tabs_recycler
							val recycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.tabs_recycler)
							if (recycler != null) {
								missingId = R.id.tabs_title_text
								if (ViewBinder.findChildViewById<MaterialTextView>(view, R.id.tabs_title_text) != null) {
									// The root is cast to ConstraintLayout. The title text found
									// above is not an argument.
									return TabsBinding((view as ConstraintLayout), image, pager, tabs, recycler)
								}
							}
						}
					}
				}
				// Names the first tabs view whose lookup returned null.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			18 -> {
				val view: View = (owner as Fragment).requireView()
				// Unlike the other branches, the root is cast before any lookup. A root that is
				// not a SwipeRefreshLayout fails with ClassCastException even when children are
				// missing.
				val swipeLayout = view as SwipeRefreshLayout
				var missingId = R.id.swipe_list_recycler
				// Two required children, recycler then reactive layout. The first one that is null
				// decides the error.
				val recycler: RecyclerView? = ViewBinder.findChildViewById(view, R.id.swipe_list_recycler)
				if (recycler != null) {
					missingId = R.id.swipe_list_reactive_layout
					val reactiveLayout: ReactiveLayout? = ViewBinder.findChildViewById(view, R.id.swipe_list_reactive_layout)
					if (reactiveLayout != null) {
						// The swipe layout fills two constructor parameters, so both binding
						// fields point at the root.
						return SwipeListBinding(swipeLayout, swipeLayout, recycler, reactiveLayout)
					}
				}
				// Names the swipe-list view whose lookup returned null.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			else -> ListHeaderBinding.bind((owner as Fragment).requireView())
		}
	}
}
