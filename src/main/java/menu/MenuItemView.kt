package menu

import app.view.MultiHolder

/** An account-menu row (icon, title, tag handed to a MenuItemListener): MultiHolder's kind 13 under its own name. */
typealias MenuItemView = MultiHolder
