// Stands in for the Facebook SDK's ProfileManager: the current profile, kept in memory.
package graph

import com.facebook.Profile

class ProfileManager {
    @Volatile
    var currentProfile: Profile? = null
        private set

    /** This stand-in keeps the profile in memory whether or not it is to be saved. */
    fun setCurrentProfile(profile: Profile?, save: Boolean) {
        currentProfile = profile
    }

    companion object {
        private val instance = ProfileManager()

        fun getInstance(): ProfileManager = instance
    }
}
