package model

/** Set when the quality checks start; [firstStart] is 1 for the first start, else 0. */
class CheckJobHandle(val firstStart: Int)
