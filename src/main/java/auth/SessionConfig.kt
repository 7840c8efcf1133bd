package auth

import account.AccountInfo
import app.api.check.ApiCallValidator

/** What the fallback OAuth session (MultiLambda kind 26) is made from: the account it serves and its call checks. */
interface SessionConfig {
    val parameters: AccountInfo?
    val options: ApiCallValidator?
}
