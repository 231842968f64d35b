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
	 * Builds the binding for this factory's index. Fragment cases read the root with requireView,
	 * so they must run only while the fragment has a view. An owner of the wrong type fails its
	 * cast with ClassCastException.
	 */
	override fun invoke(owner: Any?): Any {
		// Indices 0 to 18 each have their own case. Any other value, negative ones included, falls
		// to the last branch and binds ListHeaderBinding from a fragment.
		return when (bindingIndex) {
			0 -> {
				val view: View = (owner as Fragment).requireView()
				// missingId is moved forward before each lookup, so when a lookup returns null the
				// message names that very view. Lookups run in the written order, and the first
				// absent view is the one reported.
				var missingId = 2131427480
				val autoCompleteText: AutoCompleteTextView? = ViewBinder.findChildViewById(view, 2131427480)
				if (autoCompleteText != null) {
					missingId = 2131427533
					val firstButton: MaterialButton? = ViewBinder.findChildViewById(view, 2131427533)
					if (firstButton != null) {
						missingId = 2131427538
						val secondButton: MaterialButton? = ViewBinder.findChildViewById(view, 2131427538)
						if (secondButton != null) {
							missingId = 2131427963
							// This view must be present even though the binding does not keep it.
							// Removing it from the layout makes binding throw.
							if (ViewBinder.findChildViewById<TextInputLayout>(view, 2131427963) != null) {
								missingId = 2131428036
								if (ViewBinder.findChildViewById<MaterialTextView>(view, 2131428036) != null) {
									missingId = 2131428037
									if (ViewBinder.findChildViewById<MaterialTextView>(view, 2131428037) != null) {
										missingId = 2131428861
										val editText: EditText? = ViewBinder.findChildViewById(view, 2131428861)
										if (editText != null) {
											missingId = 2131428862
											val textInput: TextInputEditText? = ViewBinder.findChildViewById(view, 2131428862)
											if (textInput != null) {
												// The root is cast only after every child is found.
												// A missing child is therefore reported before a
												// root of the wrong class would raise
												// ClassCastException.
												return FormBinding((view as ReactiveLayout), autoCompleteText, firstButton, secondButton, editText, textInput)
											}
										}
									}
								}
							}
						}
					}
				}
				// Reached only when some lookup returned null. getResourceName turns the stored ID
				// into its resource name for the message.
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			1 -> {
				val view: View = (owner as Fragment).requireView()
				val recycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131427866)
				if (recycler == null) {
					val resourceName = view.getResources().getResourceName(2131427866)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				val layout = view as ReactiveLayout
				// The same root is passed twice, once as the binding root and once as a named
				// field.
				RecyclerFragmentBinding(layout, recycler, layout)
			}
			2 -> {
				// Activity cases take the root from the activity's content view instead of a
				// fragment's view.
				val view: View = ActivityViews.findRootView(owner as ComponentActivity)
				val defaultFlag = NewBookingOfferBinding.DEFAULT_FLAG
				// This layout is bound through the shared mapper rather than view by view. A
				// result of any other binding type fails the cast.
				BindingMappers.mapper.bind(view, 2131623964) as NewBookingOfferBinding
			}
			// These cases hand the fragment's view to the binding's own bind, which does its own
			// lookups.
			3 -> SignatureBinding.bind((owner as Fragment).requireView())
			4 -> RecyclerOnlyBinding.bind((owner as Fragment).requireView())
			5 -> RecyclerListBinding.bind((owner as Fragment).requireView())
			6 -> {
				val view: View = ActivityViews.findRootView(owner as ComponentActivity)
				var missingId = 2131427894
				val searchButton: ImageButton? = ViewBinder.findChildViewById(view, 2131427894)
				if (searchButton != null) {
					missingId = 2131427961
					if (ViewBinder.findChildViewById<TextInputLayout>(view, 2131427961) != null) {
						missingId = 2131428576
						val reactiveLayout: ReactiveLayout? = ViewBinder.findChildViewById(view, 2131428576)
						if (reactiveLayout != null) {
							missingId = 2131428602
							val recycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131428602)
							if (recycler != null) {
								missingId = 2131428859
								val searchText: TextInputEditText? = ViewBinder.findChildViewById(view, 2131428859)
								if (searchText != null) {
									return SearchBinding((view as LinearLayout), searchButton, reactiveLayout, recycler, searchText)
								}
							}
						}
					}
				}
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			7 -> AudioPlayerBinding.bind((owner as Fragment).requireView())
			8 -> DateTimePickerBinding.bind((owner as Fragment).requireView())
			9 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = 2131427486
				// Only presence is checked for this barrier and for the two text views below. None
				// of them goes into the binding.
				if (ViewBinder.findChildViewById<Barrier>(view, 2131427486) != null) {
					missingId = 2131427569
					val actionButton: MaterialButton? = ViewBinder.findChildViewById(view, 2131427569)
					if (actionButton != null) {
						missingId = 2131427660
						val contentLayout: ConstraintLayout? = ViewBinder.findChildViewById(view, 2131427660)
						if (contentLayout != null) {
							missingId = 2131427739
							val firstRecycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131427739)
							if (firstRecycler != null) {
								missingId = 2131427843
								val firstGroup: Group? = ViewBinder.findChildViewById(view, 2131427843)
								if (firstGroup != null) {
									missingId = 2131427845
									val secondGroup: Group? = ViewBinder.findChildViewById(view, 2131427845)
									if (secondGroup != null) {
										missingId = 2131428118
										if (ViewBinder.findChildViewById<MaterialTextView>(view, 2131428118) != null) {
											missingId = 2131428134
											if (ViewBinder.findChildViewById<MaterialTextView>(view, 2131428134) != null) {
												missingId = 2131428477
												val secondRecycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131428477)
												if (secondRecycler != null) {
													missingId = 2131428495
													val progressBar: ProgressBar? = ViewBinder.findChildViewById(view, 2131428495)
													if (progressBar != null) {
														missingId = 2131428891
														val errorView: ErrorView? = ViewBinder.findChildViewById(view, 2131428891)
														if (errorView != null) {
															// Constructor order must match the found views. Both
															// recyclers and both groups share a type, so a swap
															// would still compile.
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
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			10 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = 2131427541
				val button: MaterialButton? = ViewBinder.findChildViewById(view, 2131427541)
				if (button != null) {
					missingId = 2131428115
					val firstText: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428115)
					if (firstText != null) {
						missingId = 2131428116
						val secondText: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428116)
						if (secondText != null) {
							missingId = 2131428117
							val thirdText: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428117)
							if (thirdText != null) {
								missingId = 2131428890
								val childView: View? = ViewBinder.findChildViewById(view, 2131428890)
								if (childView != null) {
									return DetailsBinding((view as ConstraintLayout), button, firstText, secondText, thirdText, childView)
								}
							}
						}
					}
				}
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			11 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = 2131427748
				// Only presence is checked here, and any View subclass passes.
				if (ViewBinder.findChildViewById<View>(view, 2131427748) != null) {
					missingId = 2131427911
					val firstButton: ImageButton? = ViewBinder.findChildViewById(view, 2131427911)
					if (firstButton != null) {
						missingId = 2131427912
						val secondButton: ImageButton? = ViewBinder.findChildViewById(view, 2131427912)
						if (secondButton != null) {
							missingId = 2131428184
							val titleText: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428184)
							if (titleText != null) {
								missingId = 2131428261
								if (ViewBinder.findChildViewById<LinearLayout>(view, 2131428261) != null) {
									missingId = 2131428490
									val firstRecycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131428490)
									if (firstRecycler != null) {
										missingId = 2131428917
										val secondRecycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131428917)
										if (secondRecycler != null) {
											missingId = 2131428918
											val reactiveLayout: ReactiveLayout? = ViewBinder.findChildViewById(view, 2131428918)
											if (reactiveLayout != null) {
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
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			12 -> {
				val view: View = (owner as Fragment).requireView()
				// Layouts with one required child check it directly and throw with its ID. The
				// root cast follows the check.
				val materialSwitch: MaterialSwitch? = ViewBinder.findChildViewById(view, 2131428726)
				if (materialSwitch == null) {
					val resourceName = view.getResources().getResourceName(2131428726)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				SwitchBinding((view as LinearLayout), materialSwitch)
			}
			13 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = 2131427543
				val button1: MaterialButton? = ViewBinder.findChildViewById(view, 2131427543)
				if (button1 != null) {
					missingId = 2131427544
					val button2: MaterialButton? = ViewBinder.findChildViewById(view, 2131427544)
					if (button2 != null) {
						missingId = 2131427545
						val button3: MaterialButton? = ViewBinder.findChildViewById(view, 2131427545)
						if (button3 != null) {
							missingId = 2131427546
							val button4: MaterialButton? = ViewBinder.findChildViewById(view, 2131427546)
							if (button4 != null) {
								missingId = 2131427547
								val button5: MaterialButton? = ViewBinder.findChildViewById(view, 2131427547)
								if (button5 != null) {
									missingId = 2131427548
									val button6: MaterialButton? = ViewBinder.findChildViewById(view, 2131427548)
									if (button6 != null) {
										missingId = 2131428042
										val text1: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428042)
										if (text1 != null) {
											missingId = 2131428043
											val text2: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428043)
											if (text2 != null) {
												missingId = 2131428121
												val text3: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428121)
												if (text3 != null) {
													missingId = 2131428122
													val text4: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428122)
													if (text4 != null) {
														missingId = 2131428135
														val text5: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428135)
														if (text5 != null) {
															missingId = 2131428136
															val text6: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428136)
															if (text6 != null) {
																// This lookup uses a lower ID than the one before
																// it. The chain follows the written order, and that
																// order decides which view a failure names when
																// several are absent.
																missingId = 2131428029
																val text7: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428029)
																if (text7 != null) {
																	missingId = 2131428176
																	val text8: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428176)
																	if (text8 != null) {
																		missingId = 2131428198
																		val text9: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428198)
																		if (text9 != null) {
																			missingId = 2131428199
																			val text10: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428199)
																			if (text10 != null) {
																				missingId = 2131428207
																				val text11: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428207)
																				if (text11 != null) {
																					missingId = 2131428208
																					val text12: MaterialTextView? = ViewBinder.findChildViewById(view, 2131428208)
																					if (text12 != null) {
																						missingId = 2131428455
																						val indicator1: CircularProgressIndicator? = ViewBinder.findChildViewById(view, 2131428455)
																						if (indicator1 != null) {
																							missingId = 2131428458
																							val indicator2: CircularProgressIndicator? = ViewBinder.findChildViewById(view, 2131428458)
																							if (indicator2 != null) {
																								missingId = 2131428460
																								val indicator3: CircularProgressIndicator? = ViewBinder.findChildViewById(view, 2131428460)
																								if (indicator3 != null) {
																									missingId = 2131428462
																									val indicator4: CircularProgressIndicator? = ViewBinder.findChildViewById(view, 2131428462)
																									if (indicator4 != null) {
																										missingId = 2131428464
																										val indicator5: CircularProgressIndicator? = ViewBinder.findChildViewById(view, 2131428464)
																										if (indicator5 != null) {
																											missingId = 2131428466
																											val indicator6: CircularProgressIndicator? = ViewBinder.findChildViewById(view, 2131428466)
																											if (indicator6 != null) {
																												// Twenty-four children are passed in this order,
																												// many of the same type. The order must match the
																												// constructor, since a swap among buttons, texts or
																												// indicators would compile.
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
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			14 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = 2131427612
				val firstCard: MaterialCardView? = ViewBinder.findChildViewById(view, 2131427612)
				if (firstCard != null) {
					missingId = 2131427613
					val secondCard: MaterialCardView? = ViewBinder.findChildViewById(view, 2131427613)
					if (secondCard != null) {
						missingId = 2131427614
						val thirdCard: MaterialCardView? = ViewBinder.findChildViewById(view, 2131427614)
						if (thirdCard != null) {
							return CardGroupBinding((view as LinearLayout), firstCard, secondCard, thirdCard)
						}
					}
				}
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			15 -> {
				val view: View = ActivityViews.findRootView(owner as ComponentActivity)
				val pager: ViewPager2? = ViewBinder.findChildViewById(view, 2131428498)
				if (pager == null) {
					val resourceName = view.getResources().getResourceName(2131428498)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				PagerBinding((view as LinearLayout), pager)
			}
			16 -> {
				val view: View = (owner as Fragment).requireView()
				val recycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131428630)
				if (recycler == null) {
					val resourceName = view.getResources().getResourceName(2131428630)
					throw NullPointerException("Missing required view with ID: ".plus(resourceName))
				}
				RecyclerBinding((view as LinearLayout), recycler)
			}
			17 -> {
				val view: View = (owner as Fragment).requireView()
				var missingId = 2131427924
				val image: ImageView? = ViewBinder.findChildViewById(view, 2131427924)
				if (image != null) {
					missingId = 2131428009
					val pager: ViewPager2? = ViewBinder.findChildViewById(view, 2131428009)
					if (pager != null) {
						missingId = 2131428010
						val tabs: TabLayout? = ViewBinder.findChildViewById(view, 2131428010)
						if (tabs != null) {
							missingId = 2131428011
							val recycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131428011)
							if (recycler != null) {
								missingId = 2131428166
								if (ViewBinder.findChildViewById<MaterialTextView>(view, 2131428166) != null) {
									// The root is cast only once the last text view is found, and
									// that text view is not kept in the binding.
									return TabsBinding((view as ConstraintLayout), image, pager, tabs, recycler)
								}
							}
						}
					}
				}
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			18 -> {
				val view: View = (owner as Fragment).requireView()
				// Here the root is cast before any lookup. A root that is not a SwipeRefreshLayout
				// throws ClassCastException even when children are also missing.
				val swipeLayout = view as SwipeRefreshLayout
				var missingId = 2131428008
				val recycler: RecyclerView? = ViewBinder.findChildViewById(view, 2131428008)
				if (recycler != null) {
					missingId = 2131428573
					val reactiveLayout: ReactiveLayout? = ViewBinder.findChildViewById(view, 2131428573)
					if (reactiveLayout != null) {
						// swipeLayout is passed both as the root and as a field.
						return SwipeListBinding(swipeLayout, swipeLayout, recycler, reactiveLayout)
					}
				}
				val resourceName = view.getResources().getResourceName(missingId)
				throw NullPointerException("Missing required view with ID: ".plus(resourceName))
			}
			else -> ListHeaderBinding.bind((owner as Fragment).requireView())
		}
	}
}
