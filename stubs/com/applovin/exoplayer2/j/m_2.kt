// Stand-in for com.applovin.exoplayer2.j.m_2, a name no served package holds: the comparator that
// the ANR report sender sorts its reports with (kind 4), newest first, reports without a time last.
package com.applovin.exoplayer2.j

import social.request.AnrReport

class m_2(@JvmField val kind: Int) : Comparator<AnrReport> {
    override fun compare(first: AnrReport, second: AnrReport): Int {
        val firstTime = first.timestamp ?: return 1
        val secondTime = second.timestamp ?: return -1
        return secondTime.compareTo(firstTime)
    }
}
